#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar: classes.jar (and libs/*.jar)
# into target/classes (androidx.test's into target/test-classes), then runs Debian's aapt over
# src/main/res and every AAR's res/ to make R (with the libraries' R classes) and target/resources.ap_.
set -euo pipefail
T=${1:-target}
mkdir -p "$T"; T=$(cd "$T" && pwd)
mkdir -p $T/classes $T/test-classes $T/aar-x $T/generated-sources/r
RES_ARGS=()
PKGS=()
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-x/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
    fi
    dest=$T/classes
    case "$name" in androidx.*) dest=$T/test-classes ;; esac
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$j" ] || continue
        (cd "$dest" && jar xf "$j")
    done
    rm -rf "$dest/META-INF"
    case "$name" in androidx.*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
        PKGS+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
mkdir -p src/main/assets
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${RES_ARGS[@]}" -A src/main/assets \
    --extra-packages "$EXTRA" \
    -J $T/generated-sources/r -F $T/resources.ap_
