/*
 * Checks that an error info built from the SDK's error keeps that error's code and message, and
 * that one built with no argument reports the code -1.
 */
package ad.error;

import static org.junit.Assert.assertEquals;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import org.junit.Test;

public class ErrorInfoTest {

    @Test
    public void takesCodeAndMessageOfTheSdkError() {
        ErrorInfo info = new ErrorInfo(MimoAdError.ERROR_3001);
        assertEquals(MimoAdError.ERROR_3001.ERROR_CODE, info.getErrorCode());
        assertEquals(MimoAdError.ERROR_3001.ERROR_MSG, info.getErrorMsg());
        assertEquals(-1, new ErrorInfo().getErrorCode());
    }
}
