/*
 * Caches five Proxima Nova typefaces from the app's assets in static fields and applies them to
 * views. loadFonts fills the cache up front and unloadFonts clears it. Each setProxima method
 * checks its own field and, if it is null, loads that face from the first passed view's assets, so
 * calling loadFonts first is optional. The cache is shared by all callers for the life of the
 * process. SetFontToWholeView applies a given typeface through a whole view tree by recursion,
 * while setAppFont touches only one level of children.
 */
package com.brirevik.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

public class FontLoader {

    /**
     * Static cache with one Typeface per weight. Null means not yet loaded or already unloaded,
     * and each setter checks for null before use.
     */
    private static Typeface proximaBold;
    private static Typeface proximaLight;
    private static Typeface proximaSemiBold;
    private static Typeface proximaRegular ;
    private static Typeface proximaThin;

    /**
     * Loads all five faces at once so that later setter calls skip the asset read. The context is
     * used only for its assets and is not stored.
     */
    public static void loadFonts(Context context){

        proximaBold = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-Bold.otf");
        proximaLight = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-Light.otf");
        proximaSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-Sbold.otf");
        proximaRegular = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-Reg.otf");
        proximaThin = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-Thin.otf");

    }

    /**
     * Drops the cached references. The next setter call for a weight recreates that face from its
     * first view's context.
     */
    public static void unloadFonts(){
        proximaBold = null;
        proximaLight = null;
        proximaSemiBold = null;
        proximaRegular = null;
        proximaThin = null;

    }

    /**
     * Applies the bold face to each view given. A null array returns at once, and null entries
     * fail every instanceof test and are skipped. When the face is not cached, the first view's
     * Context loads it, so in that case at least one view must be passed and the first must be
     * non-null.
     */
    public static void setProximaBoldTypeface(View... v){
        if(v==null)return;
        if(proximaBold==null) proximaBold = Typeface.createFromAsset(v[0].getContext().getAssets(), "fonts/ProximaNova-Bold.otf");
        for(int i=0;i<v.length;i++){
            // The chain stops at the first type a view matches. A view matching none of the listed
            // types, such as an ImageView, is left unchanged.
            if(v[i] instanceof TextView)((TextView)v[i]).setTypeface(proximaBold);
            else if(v[i] instanceof EditText) ((EditText)v[i]).setTypeface(proximaBold);
            else if(v[i] instanceof RadioButton) ((RadioButton)v[i]).setTypeface(proximaBold);
            else if(v[i] instanceof CheckBox) ((CheckBox)v[i]).setTypeface(proximaBold);
            else if(v[i] instanceof AutoCompleteTextView) ((AutoCompleteTextView)v[i]).setTypeface(proximaBold);
            else if(v[i] instanceof Button) ((Button)v[i]).setTypeface(proximaBold);
            else if(v[i] instanceof TextInputLayout)((TextInputLayout)v[i]).setTypeface(proximaBold);
        }
    }

    /**
     * Same flow as the bold setter, but with the light face and its own cache field.
     */
    public static void setProximaLightTypeface(View... v){
        if(v==null)return;
        if(proximaLight==null) proximaLight = Typeface.createFromAsset(v[0].getContext().getAssets(), "fonts/ProximaNova-Light.otf");
        for(int i=0;i<v.length;i++){
            if(v[i] instanceof TextView)((TextView)v[i]).setTypeface(proximaLight);
            else if(v[i] instanceof EditText) ((EditText)v[i]).setTypeface(proximaLight);
            else if(v[i] instanceof RadioButton) ((RadioButton)v[i]).setTypeface(proximaLight);
            else if(v[i] instanceof CheckBox) ((CheckBox)v[i]).setTypeface(proximaLight);
            else if(v[i] instanceof AutoCompleteTextView) ((AutoCompleteTextView)v[i]).setTypeface(proximaLight);
            else if(v[i] instanceof Button) ((Button)v[i]).setTypeface(proximaLight);
            else if(v[i] instanceof TextInputLayout)((TextInputLayout)v[i]).setTypeface(proximaLight);
        }
    }

    /**
     * Same flow as the bold setter, but with the regular face and its own cache field.
     */
    public static void setProximaRegularTypeface(View... v){

        if(v==null)return;
        if(proximaRegular==null) proximaRegular = Typeface.createFromAsset(v[0].getContext().getAssets(), "fonts/ProximaNova-Reg.otf");
        for(int i=0;i<v.length;i++){
            if(v[i] instanceof TextView)((TextView)v[i]).setTypeface(proximaRegular);
            else if(v[i] instanceof EditText) ((EditText)v[i]).setTypeface(proximaRegular);
            else if(v[i] instanceof RadioButton) ((RadioButton)v[i]).setTypeface(proximaRegular);
            else if(v[i] instanceof CheckBox) ((CheckBox)v[i]).setTypeface(proximaRegular);
            else if(v[i] instanceof AutoCompleteTextView) ((AutoCompleteTextView)v[i]).setTypeface(proximaRegular);
            else if(v[i] instanceof Button) ((Button)v[i]).setTypeface(proximaRegular);
            else if(v[i] instanceof TextInputLayout)((TextInputLayout)v[i]).setTypeface(proximaRegular);
        }
    }

    /**
     * Same flow as the bold setter, but with the semi-bold face and its own cache field.
     */
    public static void setProximaSemiBoldTypeface(View... v){
        if(v==null) return;
        if(proximaSemiBold==null) proximaSemiBold = Typeface.createFromAsset(v[0].getContext().getAssets(), "fonts/ProximaNova-Sbold.otf");
        for(int i=0;i<v.length;i++){
            if(v[i] instanceof TextView)((TextView)v[i]).setTypeface(proximaSemiBold);
            else if(v[i] instanceof EditText) ((EditText)v[i]).setTypeface(proximaSemiBold);
            else if(v[i] instanceof RadioButton) ((RadioButton)v[i]).setTypeface(proximaSemiBold);
            else if(v[i] instanceof CheckBox) ((CheckBox)v[i]).setTypeface(proximaSemiBold);
            else if(v[i] instanceof AutoCompleteTextView) ((AutoCompleteTextView)v[i]).setTypeface(proximaSemiBold);
            else if(v[i] instanceof Button) ((Button)v[i]).setTypeface(proximaSemiBold);
            else if(v[i] instanceof TextInputLayout)((TextInputLayout)v[i]).setTypeface(proximaSemiBold);
        }
    }

    /**
     * Uses the semi-bold file and shares its cache field with setProximaSemiBoldTypeface, so a
     * call to either method loads the face for both.
     */
    public static void setProximaMediumTypeface(View... v){
        if(v==null) return;
        if(proximaSemiBold==null) proximaSemiBold = Typeface.createFromAsset(v[0].getContext().getAssets(), "fonts/ProximaNova-Sbold.otf");
        for(int i=0;i<v.length;i++){
            if(v[i] instanceof TextView)((TextView)v[i]).setTypeface(proximaSemiBold);
            else if(v[i] instanceof EditText) ((EditText)v[i]).setTypeface(proximaSemiBold);
            else if(v[i] instanceof RadioButton) ((RadioButton)v[i]).setTypeface(proximaSemiBold);
            else if(v[i] instanceof CheckBox) ((CheckBox)v[i]).setTypeface(proximaSemiBold);
            else if(v[i] instanceof AutoCompleteTextView) ((AutoCompleteTextView)v[i]).setTypeface(proximaSemiBold);
            else if(v[i] instanceof Button) ((Button)v[i]).setTypeface(proximaSemiBold);
            else if(v[i] instanceof CheckedTextView) ((Button)v[i]).setTypeface(proximaSemiBold);
            else if(v[i] instanceof TextInputLayout)((TextInputLayout)v[i]).setTypeface(proximaSemiBold);
        }
    }


    /**
     * Same flow as the bold setter, but with the thin face and its own cache field.
     */
    public static void setProximaThinTypeface(View... v){
        if(v==null) return;
        if(proximaThin==null) proximaThin = Typeface.createFromAsset(v[0].getContext().getAssets(), "fonts/ProximaNova-Thin.otf");
        for(int i=0;i<v.length;i++){
            if(v[i] instanceof TextView)((TextView)v[i]).setTypeface(proximaThin);
            else if(v[i] instanceof EditText) ((EditText)v[i]).setTypeface(proximaThin);
            else if(v[i] instanceof RadioButton) ((RadioButton)v[i]).setTypeface(proximaThin);
            else if(v[i] instanceof CheckBox) ((CheckBox)v[i]).setTypeface(proximaThin);
            else if(v[i] instanceof AutoCompleteTextView) ((AutoCompleteTextView)v[i]).setTypeface(proximaThin);
            else if(v[i] instanceof Button) ((Button)v[i]).setTypeface(proximaThin);
            else if(v[i] instanceof CheckedTextView) ((Button)v[i]).setTypeface(proximaThin);
            else if(v[i] instanceof TextInputLayout)((TextInputLayout)v[i]).setTypeface(proximaThin);
        }
    }

    /**
     * Depth-first walk. A ViewGroup recurses into each child, and a leaf TextView or EditText gets
     * mTypeface, so nested layouts of any depth are covered. For example, with a LinearLayout
     * holding a FrameLayout holding a TextView, the call on the LinearLayout recurses into the
     * FrameLayout, which recurses into the TextView and sets its font.
     */
    public static void SetFontToWholeView(Context context,View v,Typeface mTypeface){
        // Each recursive call has its own try block. An exception inside one child's subtree is
        // therefore caught within that child's call, and the parent's loop goes on to the
        // remaining siblings without reporting the error.
        try{
            if(v instanceof ViewGroup){
                ViewGroup vg=(ViewGroup)v;
                for(int i=0;i<vg.getChildCount();i++){
                    View child=vg.getChildAt(i);
                    SetFontToWholeView(context,child,mTypeface);
                }
            }
            else if(v instanceof TextView){
                final TextView tv=(TextView)v;
                tv.setTypeface(mTypeface);//adds new font to TextView
            }
            else if(v instanceof EditText){
                final EditText et=(EditText)v;
                et.setTypeface(mTypeface);//adds new font to EditText
            }

        }
        catch(Exception e){
        }
    }

    /**
     * Sets mFont on each direct child that is a TextView. A null container or a null font makes
     * the call a no-op.
     */
    public static final void setAppFont(ViewGroup mContainer, Typeface mFont) {
        if (mContainer == null || mFont == null)
            return;

        // The child count is read once before the loop, so the loop relies on no children being
        // added or removed while it runs.
        final int mCount = mContainer.getChildCount();

        // Only direct children are handled.
        for (int i = 0; i < mCount; ++i) {
            final View mChild = mContainer.getChildAt(i);
            if (mChild instanceof TextView) {
                // Set the font if it is a TextView.
                ((TextView) mChild).setTypeface(mFont);
            } else if (mChild instanceof ViewGroup) {
            }
        }
    }


}
