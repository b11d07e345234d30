package app.feedback;

import static org.junit.Assert.assertEquals;

import com.android.lib.string.decrypt.HexDecryptUtils;

import org.junit.Test;

public class IdCardValidatorTest {

    @Test
    public void everyNumberEndsWithTheHiddenVerdictText() {
        // the verdict texts and the pattern of a valid body are hidden (""): the checks stop at the
        // body pattern, and a short, a malformed and a well-formed number all give the same verdict
        String passed = HexDecryptUtils.decrypt(new byte[]{}, 114);
        assertEquals(passed, IdCardValidator.validateIdCard("123"));
        assertEquals(passed, IdCardValidator.validateIdCard("11010519491231002X"));
        assertEquals(passed, IdCardValidator.validateIdCard("1101051949123100"));
        assertEquals(passed, IdCardValidator.validateIdCard(null));
    }
}
