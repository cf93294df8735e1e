/*
 * Static string helpers: masking and grouping of card, ID and phone numbers, RSA encryption and
 * decryption of Base64 text, price formatting into plain or HTML text with currency signs, random
 * alphanumeric strings, and conversion of numbers to Chinese numerals. The RSA helpers share two
 * cached keys and an environment marker held in static fields. getYhPriKey and getYhPubKey reload
 * the keys from assets whenever the environment parameter from PrisaliaRunningInfo changes.
 * BankCardNumberToPW hands its result to segmentString, and formatPriceC builds on formatPriceS
 * and getCurrencySign.
 */
package com.prisalia.utils;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.prisalia.crypto.CryptoUtils;
import com.prisalia.lib.willcommon.codec.Base64Codec;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * The one-argument Html.fromHtml used in formatPriceC is deprecated; this annotation silences that
 * warning.
 */
@SuppressWarnings("deprecation")
public class StringUtil {
    public StringUtil() {
    }
    
    /**
     * The environment the cached keys belong to; both key getters compare and update it.
     */
    static String environment = null;
    
	/**
	 * Signs are keyed by currency code, and each one ends in a space, which formatPriceS relies on
	 * when it checks whether a price starts with the sign.
	 */
	static Map<String,String> currencySignMap = new HashMap<String,String>(); 
	static{
		currencySignMap.put("CNY", "￥ ");
		currencySignMap.put("USD", "＄ ");
		currencySignMap.put("EUR", "€ ");
		currencySignMap.put("GBP", "£ ");
		currencySignMap.put("AUD", "A$ ");
		currencySignMap.put("HKD", "HK$ ");
		currencySignMap.put("SGD", "SGD ");
		currencySignMap.put("THB", "THB ");
		currencySignMap.put("CAD", "CAD ");
		currencySignMap.put("NZD", "NZD ");
		currencySignMap.put("CHF", "CHF ");
		currencySignMap.put("JPY", "JPY ");
	}

    /**
     * @param cardNo 
     * @return 
     */
    public static String BankCardNumber(String cardNo) {
    	// Spaces are stripped first, but input of eight or fewer digits is returned exactly as
    	// given, spaces included. Longer input keeps only the last four digits, and each block
    	// before them becomes stars after a space: 6222021234567890123 gives blocks 6222, 0212,
    	// 3456 and 789, so the result is " **** **** **** *** 0123", with a leading space.
    	List<String> groups = new ArrayList<String>();
    	String masked = cardNo;
    	cardNo = cardNo.replace(" ", "");
    	if(cardNo.length() > 8 ){
    		//末4位
    		String lastFour = cardNo.substring(cardNo.length() - 4, cardNo.length());
    		//以外的
    		cardNo = cardNo.substring(0, cardNo.length() - lastFour.length());
    		int i = 0;
    		// The test is > 4, not >= 4, so a final block of exactly four digits is left for the
    		// check below.
    		for (; cardNo.length() - i > 4; i+=4) {
    			//依次分割
    			String group = cardNo.substring(i, i+4);
    			groups.add(group);
    		}
    		if (i < cardNo.length()) {
    			groups.add(cardNo.substring(i, cardNo.length()));
    		}
    		StringBuilder sd = new StringBuilder();
    		 for (int j = 0; j < groups.size(); j++) {
    			 // A %Ns format of the empty string yields N spaces, which are then turned into N
    			 // stars, one per hidden digit.
    			 String blankFormat = "%"+groups.get(j).length()+"s";
    			 String blanks = String.format(blankFormat, "");
    			 sd.append(" ");
    			 sd.append(blanks.replace(" ", "*"));
    		 }
    		 sd.append(" ");
    		 sd.append(lastFour);
    		 masked = sd.toString();
    	}
    	return masked;
    }

    
    /**
     * @param cardNo 
     * @return 
     */
    public static String BankCardNumberToPW(String cardNo) {
    	// Returns as many characters as there are digits, with every digit but the last four
    	// starred, and regroups the result in fours through segmentString. The first four digits
    	// are split off and the rest is cut into fours. The last group, which may be short,
    	// supplies the visible tail, together with digits taken from the group before it.
    	List<String> groups = new ArrayList<String>();
    	String masked = cardNo;
    	cardNo = cardNo.replace(" ", "");
    	if(cardNo.length() > 8 ){
    		//前4位
    		String firstFour = cardNo.substring(0,4);
    		//以外的
    		cardNo = cardNo.substring(4,cardNo.length());
    		int i = 0;
    		for (; cardNo.length() - i > 4; i+=4) {
    			//依次分割
    			String group = cardNo.substring(i, i+4);
    			groups.add(group);
    		}
    		if (i < cardNo.length()) {
    			groups.add(cardNo.substring(i, cardNo.length()));
    		}
    		
    		// At least two groups exist here, because the length > 8 check leaves five or more
    		// digits after the first four.
    		String lastGroup = groups.get(groups.size() - 1);
            int lastIndex = groups.size() - 1;
            groups.remove(lastIndex);
            StringBuilder sd = new StringBuilder();
            String blankFormat = "%" + firstFour.length() + "s";
            String blanks = String.format(blankFormat, "");
            sd.append(blanks.replace(" ", "*"));
            if (groups.size() > 1) {
                for (int j = 0; j < groups.size() - 1; j++) {
                    String groupFormat = "%" + groups.get(j).length() + "s";
                    String groupBlanks = String.format(groupFormat, "");
                    sd.append(groupBlanks.replace(" ", "*"));
                }
            }

            // Example with 19 digits: the groups after the first four are 0212, 3456, 7890 and
            // 123. The group 123 was removed above, 0212 and 3456 became stars in the loop, and
            // previousGroup is 7890.
            String previousGroup = groups.get(groups.size() - 1);
            String previousTail = "";

            int lastLength = lastGroup.length();
            // With a full last group, the previous group is hidden completely. Otherwise
            // lastLength stars are added and only the last 4 - lastLength digits of the previous
            // group stay visible, so exactly four digits show: for 7890 and 123 this appends
            // "***", then "0", then "123", and segmentString turns the 19 characters into "****
            // **** **** ***0 123".
            if (lastLength == 4) {
                String hiddenFormat = "%" + previousGroup.length() + "s";
                String hiddenBlanks = String.format(hiddenFormat, "");
                previousTail = hiddenBlanks.replace(" ", "*");
            } else {
                String hiddenFormat = "%" + lastLength + "s";
                String hiddenBlanks = String.format(hiddenFormat, "");
                sd.append(hiddenBlanks.replace(" ", "*"));
                int previousLength = previousGroup.length();
                previousTail = previousGroup.substring(previousLength - (4 - lastLength), previousLength);
            }
            sd.append(previousTail);
            sd.append(lastGroup);
            masked = StringUtil.segmentString(sd.toString(),4);
        }
    	return masked;
    }
    
    /**
     * Text of 15 or more characters keeps its first four and last four characters and stars
     * everything between, so 18 characters give 4, then 10 stars, then 4; shorter text is returned
     * unchanged.
     */
    public static String IdentityToPW(String identity) {
        int length = identity.length();
        if (length >= 15) {
            StringBuilder sd = new StringBuilder();
            String blankFormat = "%" + (length - 8) + "s";
            String blanks = String.format(blankFormat, "");
            sd.append(blanks.replace(" ", "*"));
            String front = identity.substring(0,4);
            String after = identity.substring(identity.length() - 4);
            return front + sd.toString() + after;
        }
        return identity;
    }
    
    public static String PhoneToPW(String phone) {
        int length = phone.length();
        // Only text of exactly 11 characters is masked: characters 3 to 6 become four stars, so
        // 12345678901 gives 123****8901. Any other length is returned as is.
        if (length == 11) {
            //手机号
            String front = phone.substring(0,3);
            String after = phone.substring(7,11);
            return front + "****" + after;
        }
        return phone;
    }
    
    public static String CommfilterString(String string) {
    	// Both null and the text "null", in any letter case, come back as an empty string.
    	if (string == null) {
    		return "";
        } else if (string.equalsIgnoreCase("null")){
        	return "";
        }else{
        	return string;
        }
    }
    
    /**
     * Cached RSA keys, loaded on first use by getYhPriKey and getYhPubKey and cleared together
     * whenever the environment changes.
     */
    protected static PrivateKey yhPriKey = null;
	protected static PublicKey yhPubKey = null;
    
	public static String RSADecrypt(Context context, String ciphertext) {
		if(TextUtils.isEmpty(ciphertext)) {
			// 空字符串不解密
			return ciphertext;
		}
		
		String plaintext;
		// The ciphertext is Base64 decoded and then decrypted by CryptoUtils with the cached
		// private key, the values 2048 and 11, and the RSA/ECB/PKCS1Padding transformation.
		try {
			byte[] plainBytes = CryptoUtils.decryptByPrivateKey(Base64Codec.decode(
					ciphertext), StringUtil.getYhPriKey(context),
					2048,
					11,
					"RSA/ECB/PKCS1Padding");
			plaintext = new String(plainBytes, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure is caught and the literal text "RSADecrypt error" is returned in place
			// of plaintext, so callers always get a string back.
			plaintext = "RSADecrypt error";
		}
		return plaintext;
	}

    /**
     * @param context
     * @param plaintext
     *
     * @return
     */
    public static String RSAEncrypt(Context context, String plaintext) {
        if (TextUtils.isEmpty(plaintext)) {
            // 空字符串不加密
            return plaintext;
        }

        String ciphertext;
        try {
            byte[] cipherBytes = CryptoUtils.encryptByPublicKey(plaintext.getBytes("UTF-8"),
                    StringUtil.getYhPubKey(context), 2048,
                    11,
                    "RSA/ECB/PKCS1Padding");
            // Base64.DEFAULT wraps output lines and ends with a newline, so the returned
            // ciphertext contains line breaks.
            ciphertext = android.util.Base64.encodeToString(cipherBytes, android.util.Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            // As in RSADecrypt, a failure yields the literal text "RSAEncrypt error" rather than
            // an exception.
            ciphertext = "RSAEncrypt error";
        }
        return ciphertext;
    }

	public static PrivateKey getYhPriKey(Context context) {
		// The environment is read on every call, so a change takes effect on the next call.
		String currentEnvironment = PrisaliaRunningInfo.getOverallParam(context,
				"PRISALIA_RUNNINFINFO_KEY_ENVIRONMENT");
		
		// Reloads when nothing is cached or when the environment differs from the one the keys
		// were loaded for. Both keys are cleared, so getYhPubKey also reloads on its next call,
		// even though the environment field matches by then.
		if(null == yhPriKey || !currentEnvironment.equals(environment)) {
			environment = currentEnvironment;
			// 清空公私钥
			yhPriKey = null;
			yhPubKey = null;
			
			// If context is null, the key stays null and null is returned.
			if(null != context) {
				String keyName = PrisaliaRunningInfo.getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_APP_PRIVATE_KEY_FILE_NAME");
				String keyBase64Str = FileUtil.getKeyFromAssets(context, keyName);
				
				yhPriKey = CryptoUtils.getPrivateKey(keyBase64Str, "RSA");
			}
		}
		return yhPriKey;
	}

	public static PublicKey getYhPubKey(Context context) {

		String currentEnvironment = PrisaliaRunningInfo.getOverallParam(context,
				"PRISALIA_RUNNINFINFO_KEY_ENVIRONMENT");
		
		// Mirrors getYhPriKey; because the environment field is shared, whichever getter sees a
		// change first clears both caches.
		if(null == yhPubKey || !currentEnvironment.equals(environment)) {
			environment = currentEnvironment;
			// 清空公私钥
			yhPriKey = null;
			yhPubKey = null;
			
			if(null != context) {
				String keyName = PrisaliaRunningInfo.getOverallParam(context, "PRISALIA_RUNNINFINFO_KEY_APP_PUBLIC_KEY_FILE_NAME");
				String keyBase64Str = FileUtil.getKeyFromAssets(context, keyName);
				yhPubKey = CryptoUtils.getPublicKey(keyBase64Str, "RSA");
			}
		}
		return yhPubKey;
	}
	
	/**
	 * Each part is appended in its String.valueOf form, so a null part adds the text "null"; with
	 * no arguments the result is an empty string.
	 */
	public static String buildString(Object... parts) {
		StringBuffer sb = new StringBuffer();
		for (Object object : parts) {
			sb.append(object);
		}
		String result = sb.toString();
		sb.delete(0, sb.length());
		return result;
	}



	/**
	 * 格式化金额 <br>
	 * 0.00
	 * @param integerString
	 * @return String
	 */
	public static String formatPrice(String integerString) {
		double number = 0;
		// The text must parse as a double: Double.valueOf throws NumberFormatException for
		// non-numeric text and NullPointerException for null.
		number = Double.valueOf(integerString).doubleValue();
		return prasePrice(number);
	}
	
	/**
	 * 格式化金额 <br>
	 * 0.00
	 * @param number
	 * @return String
	 */
	public static String prasePrice(double number) {
		// %.2f rounds half up to two places, so 3.14159 gives 3.14 and 2.5 gives 2.50; the default
		// locale decides the decimal separator.
		return String.format("%.2f", number);
	}
	
	/**
	 * 格式化金额 <br>
	 * 0.00
	 * @param jsonObject
	 * @param key
	 * @return String
	 */
	public static String  prasePrice(JSONObject jsonObject, String key) {
		if (jsonObject == null || key == null) {
			return "";
		}
		// A missing key, or a value that is not a number, falls back to 0 and gives 0.00.
		double number = jsonObject.optDouble(key, 0);
		return prasePrice(number);
	}
	
	/**
	 * @Description: 格式化金额为HTML文本
	 * @param color 字体颜色
     */
	public static CharSequence formatPriceC(String currencyName, String price, String color) {
		// Blank price text is returned unformatted; otherwise the HTML from formatPriceS becomes
		// styled text.
		if (TextUtils.isEmpty(price.trim())) {
			return price;
		}
		return Html.fromHtml(formatPriceS(currencyName, price, color));
	}

    /**
     * @param currencyName 货币符号
     * @param price 价格（金融客户端的金额带货币符号）
     * @param color 字体颜色
     * @return java.lang.String
     */
    public static String formatPriceS(String currencyName, String price, String color) {
        if (TextUtils.isEmpty(price.trim())) {
            return price;
        }

        // The sign is matched as a prefix that includes its trailing space, so ＄1234 without the
        // space counts as having no sign.
        String currencySign = StringUtil.getCurrencySign(currencyName);
        String money = price;
        int signIndex = 0;
        if (price.startsWith(currencySign)) {
            signIndex = currencySign.length();
        }
        //末位是否为非数字字符
        int length = price.length();
        // The blank check above guarantees at least one character, so length - 1 is a valid index.
        char lastChar = price.charAt(length - 1);
        boolean endsWithNonDigit = !Character.isDigit(lastChar) ? true : false;
        
        int dotIndex = price.indexOf(".");
        // With a sign and a dot, the output is a small sign, a big integer part and a small
        // dot-and-decimals part, so USD with ＄ 1234.56 gives small "＄ ", big 1234 and small .56.
        // When the last character is not a digit, it is shown small on its own, and everything
        // between the sign and that character goes big without a split at the dot.
        if (signIndex != 0 && dotIndex != -1) {// 带符号和小数
        	
        	if (endsWithNonDigit) {
        		money = String.format(Locale.CHINESE, 
            			"<font><small>%s</font><font><big>%s</font><font><small>%c</font>", 
                		currencySign, price.substring(signIndex, price.length() - 1), lastChar);
        	}else {
        		money = String.format(Locale.CHINESE, 
            			"<font><small>%s</font><font><big>%s</font><font><small>%s</font>", 
                		currencySign, price.substring(signIndex, dotIndex), price.substring(dotIndex));
        	}
		}else if (signIndex != 0) {
			if (endsWithNonDigit) {
				money = String.format(Locale.CHINESE, 
            			"<font><small>%s</font><font><big>%s</font><font><small>%c</font>", 
                		currencySign, price.substring(signIndex, price.length() - 1), lastChar);
		    }else {
		    	money = String.format(Locale.CHINESE, 
            			"<font><small>%s</font><font><big>%s</font>", 
                		currencySign, price.substring(signIndex, price.length()));
		    }
		}else if (dotIndex != -1) {
			if (endsWithNonDigit) {
				money = String.format(Locale.CHINESE, 
            			"<font><big>%s</font><font><small>%c</font>", 
                		price.substring(signIndex, price.length() - 1), lastChar);
		    }else {
		    	money = String.format(Locale.CHINESE, 
            			"<font><big>%s</font><font><small>%s</font>", 
            			price.substring(signIndex, dotIndex), price.substring(dotIndex));
		    }
		}
		
        // Text with neither a recognised sign nor a dot arrives here unchanged; whatever layout
        // was chosen is wrapped in one outer font tag carrying the color.
        if (!TextUtils.isEmpty(color)) {
        	money = String.format(Locale.CHINESE, "<font color='%s'>%s</font>", color, money);
        }
        
        return money;
    }

	/**
	 * @Title: getCurrencySign
	 * @Description: 获取货币符号
	 * @param currencyName
	 * @return
     */
	public static String getCurrencySign(String currencyName) {
		// Falls back to the yuan sign for an empty name, for a code not in currencySignMap, and
		// for an empty mapped value. The lookup is case sensitive, so usd is not found.
		String currencySign = "￥ ";//默认人民币
		
		if (TextUtils.isEmpty(currencyName)) {
			return currencySign;
		}
		if (currencySignMap != null && currencySignMap.containsKey(currencyName)) {
			currencySign = currencySignMap.get(currencyName);
			if (TextUtils.isEmpty(currencySign)) {
				return "￥ ";
			}
		}
		return currencySign;

	}

	/**
	 * @Description 数字、字母混合随机数
	 * @param length：要生成的长度
	 * @return 生成的混合随机数
	 */
	public static Random random = new SecureRandom();
	/**
	 * Each character is a letter or a digit with equal odds, and each letter is upper or lower
	 * case with equal odds (65 and 97 are the ASCII codes of A and a). So any one digit has a 1 in
	 * 20 chance and any one letter 1 in 104. A length of zero or less gives an empty string.
	 */
	public static String getRandom(int length) {
		StringBuilder sBuilder = new StringBuilder();
		boolean letterOrDigit;// 字母或数字
		for (int i = 0; i < length; i++) {
			letterOrDigit = (random.nextInt(2) % 2 == 0);
			if (letterOrDigit) {
				int choice = (random.nextInt(2) % 2 == 0) ? 65 : 97;// 取得大写字母还是小写字母
				sBuilder.append((char) (choice + random.nextInt(26)));
			} else {
				sBuilder.append(Integer.toString(random.nextInt(10)));
			}
		}
		return sBuilder.toString();
	}

    /**
     * Indexed by a digit's position counted from the right, so index 0 is the ones place and index
     * 4 is 万.
     */
    static String[] units = {"", "十", "百", "千", "万","十万","百万","千万","亿","十亿","百亿","千亿","万亿"};
    static char[] numArray = {'零','一','二','三','四','五','六','七','八','九'};
    /**
     * 转换整数为中文数字
     * @param number
     * @return
     */
    public static String formatInteger2ChinaNum(int number){
        // Works digit by digit from the left and writes each nonzero digit with its place unit. A
        // zero writes 零 only when the digit before it is nonzero and some later digit is nonzero,
        // so runs of zeros and trailing zeros collapse: 1005 gives 一千零五, 20 gives 二十, and 0 alone
        // gives 零 because a first digit always takes the nonzero path. A negative number cannot be
        // converted, because Integer.valueOf cannot parse the minus sign.
        char[] digits = String.valueOf(number).toCharArray();
        int lenght = digits.length;
        StringBuilder sd = new StringBuilder();

        for (int i = 0; i < lenght; i++) {
            String numeral = "";
            int digit = Integer.valueOf("" + digits[i]);
            boolean isZero = false;
            if(digit == 0){
                isZero = true;
            }
            String unit = units[(lenght - 1) - i];

            if(isZero && i>0){
                if('0' != digits[i-1] && Integer.parseInt(new String(digits, i, lenght - i)) != 0){
                    numeral = "" + numArray[digit];
                    sd.append(numeral);
                }
            }else{
                numeral = "" + numArray[digit];
                sd.append(numeral);
                sd.append(unit);
            }
        }
        return sd.toString();
    }

    /**
     * 转换小数位为常用数字
     * @param fractionDigits
     * @return
     */
    public static String formatFractionalPart2ChinaNum(int fractionDigits){
        // Maps each digit to its Chinese numeral without place units, so 305 gives 三零五; a fraction
        // such as 05 passed as the int 5 gives only 五.
        char[] digits = String.valueOf(fractionDigits).toCharArray();
        int lenght = digits.length;
        StringBuilder sd = new StringBuilder();
        for (int i = 0; i < lenght; i++) {
            String numeral = "";
            int digit = Integer.valueOf("" + digits[i]);
            numeral = "" + numArray[digit];
            sd.append(numeral);
        }
        return sd.toString();
    }

    /**
     * 转换小数点为常用字符
     * @param number
     */
    public static String formatDecimal2ChinaNum(double number){
        // Splits the String.valueOf text of the double at the dot. The integer part goes through
        // formatInteger2ChinaNum with units, and the fraction digits are mapped one by one, so
        // 12.05 gives 一十二.零五 and 3.0 gives 三.零.
        String text = String.valueOf(number);
        int dotIndex = text.indexOf(".");
        int integerPart = Integer.valueOf(text.substring(0,dotIndex));
        StringBuilder fraction = new StringBuilder();
        for (char c : text.substring(dotIndex+1).toCharArray()) {
            fraction.append(numArray[c - '0']);
        }
        return formatInteger2ChinaNum(integerPart)+"."+fraction.toString();
    }

    /**
     * Puts a space after every segmentCount characters and leaves a shorter last segment, so
     * ("1234567890", 4) gives 1234 5678 90. Empty text, and text no longer than segmentCount, come
     * back unchanged.
     */
    public static String segmentString(String text, int segmentCount) {
        if (!TextUtils.isEmpty(text)) {
            if (text.length() > segmentCount) {
                int start = 0;
                StringBuilder sd = new StringBuilder();
                int length = text.length();
                while (start < length) {
                    int end = start + segmentCount;
                    String segment = end < length ? text.substring(start, end) : text.substring(start);
                    start += segmentCount;
                    sd.append(segment);
                    sd.append(" ");
                }
                // Drops the space added after the last segment.
                sd.delete(sd.length() - 1, sd.length());
                text = sd.toString();
                sd.delete(0, sd.length());
            }
        }
        return text;
    }

    //　格式化银行卡号
    public static String formatBankCardNumber(String cardNo){
        // Removes spaces and regroups in fours with single spaces between, so 62220212345 gives
        // 6222 0212 345. Four characters or fewer form one group, and empty input gives an empty
        // string.
        List<String> groups = new ArrayList<String>();
        cardNo = cardNo.replace(" ", "");
        if(cardNo.length() > 4 ){
            int totalLength = cardNo.length();
            int i = 0;
            // As in BankCardNumber, the > 4 test leaves a final block of up to four characters for
            // the check below.
            for (; totalLength - i > 4; i+=4) {
                //依次分割
                String group = cardNo.substring(i, i+4);
                groups.add(group);
            }
            if ((totalLength - i) > 0) {
                groups.add(cardNo.substring(i, totalLength));
            }
        }else{
            groups.add(cardNo);
        }

        StringBuilder sd = new StringBuilder();
        for(String group:groups){
            sd.append(group);
            sd.append(" ");
        }
        if(sd.length()>0) {
            sd.delete(sd.length() - 1, sd.length());
        }
        String formatted = sd.toString();
        sd.delete(0, sd.length());
        return formatted;
    }
}
