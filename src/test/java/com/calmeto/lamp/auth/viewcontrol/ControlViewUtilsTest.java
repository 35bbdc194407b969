/*
 * Checks that ControlViewUtils.savePermissionData turns a LoginBean's menu titles, nested children
 * and divs, and its permission strings into ViewControlBean flags. getPermissionBean reads those
 * flags back from preferences. Saving null afterwards replaces the stored flags.
 */
package com.calmeto.lamp.auth.viewcontrol;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calmeto.lamp.auth.LoginBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login's menus (titles, children, divs) and permissions become the ViewControlBean flags the
 * screens read back from preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlViewUtilsTest {

    @Test
    public void menusAndPermissionsBecomeFlagsReadBackFromPreferences() {
        Context context = RuntimeEnvironment.getApplication();
        // Gson's fromJson parses leniently, so the unquoted names and single-quoted strings here
        // are accepted.
        LoginBean bean = new Gson().fromJson("{"
                + "menus:[{title:'projectManagement',children:[{title:'lamps'}],divs:[{title:'gisMap'}]},"
                + "{title:'Alarm'},{title:'unknown'}],"
                + "permissions:['project','lampOpen','batchLampShut','nothing']}", LoginBean.class);

        ControlViewUtils.savePermissionData(context, bean);
        ViewControlBean flags = ControlViewUtils.getPermissionBean(context);

        assertTrue(flags.showProjectList);
        assertTrue(flags.showProjectDetailHomeLight);
        assertTrue(flags.showProjectGisMap);
        // The menu is titled "Alarm", and matching is exact, so the alarm flag stays false.
        assertFalse(flags.showModuleAlarm); // titles match exactly
        assertFalse(flags.showProjectHomeAnalysis);
        assertTrue(flags.showProjectListAddProject);
        assertTrue(flags.showProjectDetailManageAdd);
        assertTrue(flags.showProjectDetailMessageEdit);
        assertTrue(flags.showLightSetMenuOpenLight);
        assertFalse(flags.showLightSetMenuCloseLight);
        // The "batchLampShut" permission sets the batch-close flag, even though the single
        // close-light flag is false.
        assertTrue(flags.isCanBatchCloseLamp);

        // a later login with nothing replaces the stored flags
        ControlViewUtils.savePermissionData(context, null);
        // Saving null leaves every menu flag false, including the one set above.
        assertFalse(ControlViewUtils.getPermissionBean(context).showProjectList);
    }
}
