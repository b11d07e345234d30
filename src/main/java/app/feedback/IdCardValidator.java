/*
 * Checks an identity-card number and returns a message string telling which check failed, or a
 * success message. validateIdCard runs five checks in a fixed order: length, the pattern of the
 * body (isValidIdBody), the birth date (isValidBirthDate and the age and range tests), the
 * two-character region prefix looked up in the table from getRegionCodes, and a weighted mod-11
 * check digit. It returns at the first failure. No state is shared between calls: the region table
 * and the weight and digit arrays are rebuilt on every call.
 */
package app.feedback;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证身份证
 * 
 */
public class IdCardValidator {

	/*
     * 编码表（省市地区）
     */
    public static Hashtable getRegionCodes(){
    
        // 编码表初始化
        Hashtable htCodeRegion = new Hashtable();
        // Builds a new Hashtable on each call. validateIdCard only tests whether get returns null
        // for a key, so only the keys matter to it. A later put with a key equal to an earlier one
        // replaces that entry's value, and Hashtable throws NullPointerException if a key or value
        // is null.
        htCodeRegion.put(Base64DecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 87));
        htCodeRegion.put(HexDecryptUtils.decrypt(new byte[]{}, 224), HexDecryptUtils.decrypt(new byte[]{}, 98));
        htCodeRegion.put(Base64DecryptUtils.decrypt(new byte[]{}, 254), Base64DecryptUtils.decrypt(new byte[]{}, 206));
        htCodeRegion.put(HexDecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 245));
        htCodeRegion.put(Base64DecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 175));
        htCodeRegion.put(HexDecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 37));		
        htCodeRegion.put(HexDecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 194));
        htCodeRegion.put(HexDecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 6));
        htCodeRegion.put(HexDecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 115));
        htCodeRegion.put(Base64DecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 68));
        htCodeRegion.put(HexDecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 216));
        htCodeRegion.put(Base64DecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 150));
        htCodeRegion.put(Base64DecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 212));
        htCodeRegion.put(HexDecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 201));
        htCodeRegion.put(HexDecryptUtils.decrypt(new byte[]{}, 166), HexDecryptUtils.decrypt(new byte[]{}, 197));
        htCodeRegion.put(HexDecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 150));
        htCodeRegion.put(Base64DecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 114));
        htCodeRegion.put(Base64DecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 221));
        htCodeRegion.put(HexDecryptUtils.decrypt(new byte[]{}, 194), Base64DecryptUtils.decrypt(new byte[]{}, 45));
        htCodeRegion.put(HexDecryptUtils.decrypt(new byte[]{}, 135), Base64DecryptUtils.decrypt(new byte[]{}, 120));
        htCodeRegion.put(HexDecryptUtils.decrypt(new byte[]{}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 152));
        htCodeRegion.put(Base64DecryptUtils.decrypt(new byte[]{}, 9), Base64DecryptUtils.decrypt(new byte[]{}, 216));
        htCodeRegion.put(HexDecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 63));
        htCodeRegion.put(HexDecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 254));
        htCodeRegion.put(HexDecryptUtils.decrypt(new byte[]{}, 145), Base64DecryptUtils.decrypt(new byte[]{}, 57));
        htCodeRegion.put(HexDecryptUtils.decrypt(new byte[]{}, 156), Base64DecryptUtils.decrypt(new byte[]{}, 70));
        htCodeRegion.put(Base64DecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 128));
        htCodeRegion.put(HexDecryptUtils.decrypt(new byte[]{}, 113), Base64DecryptUtils.decrypt(new byte[]{}, 111));
        htCodeRegion.put(HexDecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 35));
        htCodeRegion.put(Base64DecryptUtils.decrypt(new byte[]{}, 230), HexDecryptUtils.decrypt(new byte[]{}, 168));
        htCodeRegion.put(HexDecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 198));
        htCodeRegion.put(HexDecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 112));
        htCodeRegion.put(Base64DecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 230));
        htCodeRegion.put(HexDecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 52));
        htCodeRegion.put(Base64DecryptUtils.decrypt(new byte[]{}, 138), Base64DecryptUtils.decrypt(new byte[]{}, 192));
        
        // The caller gets its own fresh table, so changing it does not affect later calls.
        return htCodeRegion;
    }
    
    /*
     * 判断身份证是否有效
     * 
     * @param idCard, 待验证的身份证号码
     * 
     * @return 验证信息
     */
    public static String validateIdCard(String idCard){
        // 验证码基数
        String[] fixedNumbers = {
        	Base64DecryptUtils.decrypt(new byte[]{}, 62),
        	Base64DecryptUtils.decrypt(new byte[]{}, 80),
        	HexDecryptUtils.decrypt(new byte[]{}, 29),
        	Base64DecryptUtils.decrypt(new byte[]{}, 66),
        	HexDecryptUtils.decrypt(new byte[]{}, 78),
        	Base64DecryptUtils.decrypt(new byte[]{}, 248),
        	Base64DecryptUtils.decrypt(new byte[]{}, 166),
        	Base64DecryptUtils.decrypt(new byte[]{}, 36),
        	HexDecryptUtils.decrypt(new byte[]{}, 177),
        	Base64DecryptUtils.decrypt(new byte[]{}, 48),
        	Base64DecryptUtils.decrypt(new byte[]{}, 55)
        };
        
        // 加权因子
        String[] weightings = {
        	Base64DecryptUtils.decrypt(new byte[]{}, 189),
        	HexDecryptUtils.decrypt(new byte[]{}, 89),
        	HexDecryptUtils.decrypt(new byte[]{}, 233),
        	HexDecryptUtils.decrypt(new byte[]{}, 29),
        	HexDecryptUtils.decrypt(new byte[]{}, 174),
        	Base64DecryptUtils.decrypt(new byte[]{}, 135),
        	Base64DecryptUtils.decrypt(new byte[]{}, 5),
        	HexDecryptUtils.decrypt(new byte[]{}, 113),
        	HexDecryptUtils.decrypt(new byte[]{}, 185),
        	HexDecryptUtils.decrypt(new byte[]{}, 42),
        	Base64DecryptUtils.decrypt(new byte[]{}, 131),
        	HexDecryptUtils.decrypt(new byte[]{}, 76),
        	Base64DecryptUtils.decrypt(new byte[]{}, 112),
        	HexDecryptUtils.decrypt(new byte[]{}, 41),
        	Base64DecryptUtils.decrypt(new byte[]{}, 83),
        	HexDecryptUtils.decrypt(new byte[]{}, 171),
        	HexDecryptUtils.decrypt(new byte[]{}, 142)
        };
        
        // Every return below assigns bz first, so this initial value is never returned.
        String bz = "";//bz：验证信息
        try{
            // ============ 1，校验位数
            if(idCard.length() != 15 && idCard.length() != 18){
                // Inputs of any length other than 15 or 18 stop here. A null idCard throws
                // NullPointerException on length() and ends in the catch block instead.
                bz = Base64DecryptUtils.decrypt(new byte[]{}, 127);
                return bz;
            }
            
            // idBody holds the body without the check digit. For 18-character input that is the
            // first 17 characters. For 15-character input it is rebuilt around an inserted string.
            String idBody = "";
            if(idCard.length() == 18){ 
                idBody = idCard.substring(0,17); 
            }else if(idCard.length() == 15){
                // The inserted string goes after the first six characters, so the nine trailing
                // characters shift right by its length. Later substring positions (6..14) and the
                // 17-step loop depend on the resulting length. A shorter idBody throws in
                // substring or charAt, and the catch block turns that into a failure message.
                idBody = idCard.substring(0,6) + HexDecryptUtils.decrypt(new byte[]{}, 213) + idCard.substring(6,15);
            }
            
            // ============ 2, 校验身份证前17位格式
            if(!isValidIdBody(idBody)){
                // Same decrypt arguments as the catch block, so a body-format failure and an
                // exception give the same message.
                bz = HexDecryptUtils.decrypt(new byte[]{}, 121); 
                return bz;
            }
            
            // ============ 3，校验出生日期
            String year =  idBody.substring(6,10);  //日期：yyyy
            // Positions 10..12 and 12..14 are taken from idBody, not idCard, so they already
            // account for the insertion made for 15-character input.
            String month = idBody.substring(10,12); //日期：mm
            String day =   idBody.substring(12,14); //日期：dd
            
            // The date is assembled with separators so that isValidBirthDate can match it as one
            // string.
            String birthDate = year + HexDecryptUtils.decrypt(new byte[]{}, 100) + month + Base64DecryptUtils.decrypt(new byte[]{}, 54) + day;
            if(!isValidBirthDate(birthDate)){ 
                bz = HexDecryptUtils.decrypt(new byte[]{}, 186);
                return bz; 
            }
            
            // 校验出生日期是否晚于当前日期
            GregorianCalendar curDate = new GregorianCalendar();	//当前日期
            // parse throws ParseException if the assembled text does not fit the format, and
            // parseInt throws NumberFormatException on non-digits. Both are caught below.
            SimpleDateFormat parser = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 41)); 
            // Fails if the year is more than 150 below the current year, or if the parsed date is
            // later than now (negative millisecond difference). For example, in a current year of
            // 2024, a year of 1873 gives 151 and fails, while 1874 gives 150 and passes.
            if((curDate.get(Calendar.YEAR) - Integer.parseInt(year) > 150)
            	|| (curDate.getTime().getTime() - parser.parse(year+Base64DecryptUtils.decrypt(new byte[]{}, 178)+month+Base64DecryptUtils.decrypt(new byte[]{}, 111)+day).getTime() < 0)){	// 计算出生的日期差是否小于最大寿命--150岁
            	bz = HexDecryptUtils.decrypt(new byte[]{}, 101);
				return bz; 
            }else if(Integer.parseInt(month) > 12 || Integer.parseInt(month) == 0){
            	// Month 0 or above 12 fails. This runs only after the date has already been parsed
            	// above.
            	bz = Base64DecryptUtils.decrypt(new byte[]{}, 78);
            	return bz; 
            }else if(Integer.parseInt(day) > 31 || Integer.parseInt(day) == 0){
            	// Day 0 or above 31 fails. Month length is not checked here, so day 31 in any
            	// month passes this test.
            	bz = Base64DecryptUtils.decrypt(new byte[]{}, 157);
            	return bz; 
            }
            
            // ============ 4，验证地区
            Hashtable h = getRegionCodes();
            // Only the first two characters of idBody are looked up. A missing key gives null and
            // fails.
            if(h.get(idBody.substring(0,2)) == null){
            	bz = Base64DecryptUtils.decrypt(new byte[]{}, 186);
            	return bz; 
            }
            
            // ============ 5，根据前17位生成校验位
            int totalSum = 0;
            // Each of the 17 characters must be a single digit for parseInt to succeed, and each
            // weightings entry must parse as an int. Either failure goes to the catch block.
            for(int i = 0; i < 17; i++){
                int singleNum = Integer.parseInt(String.valueOf(idBody.charAt(i)));
                totalSum += singleNum * Integer.parseInt(weightings[i]);
            }
            
            // The remainder is 0..10, which matches the 11 entries of fixedNumbers. For example,
            // totalSum 100 gives 100 % 11 = 1, so fixedNumbers[1] is chosen.
            int modValue = totalSum % 11; 	// 计算模
            String strVerifyCode = fixedNumbers[modValue]; 	//验证码
            idBody += strVerifyCode;
            // The expected digit is compared only for 18-character input, and the comparison is
            // exact and case-sensitive against the whole input. A 15-character number has no check
            // digit of its own, so it passes once the earlier checks pass.
            if(idCard.length() == 18 && !idBody.equals(idCard)){
            	bz = HexDecryptUtils.decrypt(new byte[]{}, 166);
            	return bz; 
            }
            
        }catch(Exception e){
        	// Any exception is printed and reported as a failure rather than thrown to the caller.
        	e.printStackTrace();
        	bz = HexDecryptUtils.decrypt(new byte[]{}, 121);
        	return bz;
        }
        
        // Reached only when every check above has passed.
        bz = HexDecryptUtils.decrypt(new byte[]{}, 114);
        return bz;
    }
    
    /*
	 * 判断身份证的前17位是否有效
	 *
	 * @param idCard 待验证的身份证号码
	 * @return true：有效，false：无效
     */
    public static boolean isValidIdBody(String idCard){
        // The pattern is compiled on every call. matches() requires the whole string to match, not
        // just part of it.
        Pattern pattern = Pattern.compile(HexDecryptUtils.decrypt(new byte[]{}, 107));
        Matcher matcher = pattern.matcher(idCard);
        // Returns the match result: true only when the entire input fits the pattern.
        if(matcher.matches()){
            return true;
        }
        
        return false;
    }
    
    /*
	 * 判断出生日期是否有效
	 * 
	 * @param birthDate 待验证的出生日期
	 * @return true：有效，false：无效
     */
    public static boolean isValidBirthDate(String birthDate){
        // As in isValidIdBody, the pattern is compiled on every call and must match the whole date
        // string assembled in validateIdCard.
        Pattern pattern = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 158));
        Matcher matcher = pattern.matcher(birthDate);
        
        // A false result makes validateIdCard return its birth-date failure message before any
        // parsing is attempted.
        if(matcher.matches()){
            return true;
        }
        
        return false;
    }
}
