// Stand-in: the account store behind the Facebook, Google and Twitter sign-in stand-ins.
package standin;

/**
 * The account a sign-in stand-in completes its sign-in for, named by a system property:
 * stub.facebook.account, stub.google.account or stub.twitter.account.
 * <p>
 * Value format: "id|First Last|email", for example "1001|Ann Lee|ann@example.com" (Twitter ids
 * are numbers). The value "cancel" makes the sign-in report cancel; "fail", an unset property or
 * any value not in this format makes it report failure.
 */
public final class SignInAccount {
    public static final String CANCEL = "cancel";

    public final String id;
    public final String name;
    public final String email;

    private SignInAccount(String id, String name, String email) {
        this.id = id;
        this.name = name;
        this.email = email;
    }

    /** True when the property asks the sign-in to be cancelled. */
    public static boolean isCancel(String property) {
        return CANCEL.equals(System.getProperty(property));
    }

    /** The account the property names, or null when the sign-in is to be cancelled or fail. */
    public static SignInAccount named(String property) {
        String value = System.getProperty(property);
        if (value == null) {
            return null;
        }
        String[] parts = value.split("\\|", -1);
        if (parts.length != 3 || parts[0].isEmpty()) {
            return null;
        }
        return new SignInAccount(parts[0].trim(), parts[1].trim(), parts[2].trim());
    }

    /** The name up to its first space. */
    public String firstName() {
        int space = name.indexOf(' ');
        return space < 0 ? name : name.substring(0, space);
    }

    /** The name after its first space, or "" for a one-word name. */
    public String lastName() {
        int space = name.indexOf(' ');
        return space < 0 ? "" : name.substring(space + 1).trim();
    }
}
