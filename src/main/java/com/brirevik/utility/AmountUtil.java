/*
 * Shortens amounts of 1000 or more to a count and a lowercase suffix from k to t, one step of 1000
 * per suffix. A decimal is kept only when the count is below 10 and that decimal is not zero.
 * Values below 1000 print as plain digits.
 */
package com.brirevik.utility;

import java.util.NavigableMap;
import java.util.TreeMap;

public class AmountUtil {
	 private static final NavigableMap<Long, String> suffixes = new TreeMap<> ();
	 private static char[] SUFFIX_CHARS=new char[]{'k','m','b','t'};
	   
	    static {
	        suffixes.put(1_000L, "k");
	        suffixes.put(1_000_000L, "M");
	        suffixes.put(1_000_000_000L, "G");
	        suffixes.put(1_000_000_000_000L, "T");
	        suffixes.put(1_000_000_000_000_000L, "P");
	        suffixes.put(1_000_000_000_000_000_000L, "E");
	    }

	    public static String formatAmount(long value) {
	        if (value == 0 ) return "0" ;
	        // Negative values also take this path and come back unchanged.
	        if (value < 1_000L) return value + "";
	        return formatAmountINK_M(value,0);
	    }
	    
	   
	   

	    /**
	     * Each call divides by 1000, keeping one decimal. It ends with the suffix at
	     * suffexCharCount or, if the result is still 1000 or more, recurses one suffix higher. For
	     * example, 1,500,000 becomes 1500.0, then 1.5, giving "1.5m".
	     */
	    private static String formatAmountINK_M(double value,int suffexCharCount) {
	        boolean isAddZeroAfterPointAddToLastOfValue=true;
	           value = ((long) value/100)/10D; //for one decimal at max
	           // The flag is true when the one decimal left is zero, as in 3.0.
	           if ((value*10)%10==0){
	        	   isAddZeroAfterPointAddToLastOfValue=true;
	        	  
	           }else{
	        	   isAddZeroAfterPointAddToLastOfValue=false;
	        	   
	           }
	           
	            if (value < 1_000D) {
	            String s;
				// 1234 gives 1.2 and so "1.2k". 15678 gives 15.6, which is over 9.99, so only the
				// integer part stays: "15k".
				if (value > 99.9 || isAddZeroAfterPointAddToLastOfValue || (!isAddZeroAfterPointAddToLastOfValue  && value > 9.99)) {
					s = (int) value * 10 / 10 + "";

				} else {
					s = value + "";
				}

				
				return s + "" + SUFFIX_CHARS[suffexCharCount];
			} else {
				 
				 String formatedValue=formatAmountINK_M(value,suffexCharCount+1);
				 return formatedValue;
	        }
	    }


}
