/*
 * Checks under Robolectric that, once AppContext holds the test application, ResourceUtils maps
 * layout, view id and style names to the ids in the generated R class, and returns 0 for a layout
 * name with no resource.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import com.dw.hcdpp.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceUtilsTest {

    @Test
    public void namesResolveToTheAppsResources() {
        AppContext.init(RuntimeEnvironment.getApplication());
        assertEquals(R.layout.vuv, ResourceUtils.resolveIdG("vuv"));
        assertEquals(R.id.tv_content, ResourceUtils.getViewId("tv_content"));
        assertEquals(R.style.fcd, ResourceUtils.resolveIdC("fcd"));
        assertEquals(0, ResourceUtils.getLayoutId("no_such_layout"));
    }
}
