package cn.belrivel.jiachangcai.track;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J20: every form of tracking runs through the analytics stand-ins without an error.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackHelperTest {

    @Test
    public void everyFormOfTrackRuns() {
        Application app = RuntimeEnvironment.getApplication();
        TrackHelper.track(TrackHelper.ME_SETTING_CLICK);
        TrackHelper.track(app, TrackHelper.PAGE_ME_VIEW);
        TrackHelper.track(null, TrackHelper.PAGE_HOME_VIEW, null);
        TrackHelper.track(null);
        Map<String, Object> params = new HashMap<>();
        params.put("count", 3);
        params.put("none", null);
        TrackHelper.track(TrackHelper.SEARCHRESULT_KEYWORDS_REPORT, params);
        TrackHelper.typeTrack(TrackHelper.Tab_COLLECT_CLICK, TrackHelper.EVENT_TYPE_COUNT);
    }
}
