/*
 * Opens SearchO2OLocationActivity with two open cities, one kindergarten and a located city of
 * "Fuzhou City", then checks the header city, the kindergarten list and picking a city from the
 * list. The header is polled with waitFor first. A click on the header must then show the city
 * panel, and an item click at position 0 must put Xiamen in the header and hide the panel again.
 */
package com.bridarex.o2o.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.o2o.model.CityInfo;
import com.bridarex.o2o.model.CityInfos;
import com.bridarex.o2o.model.KindergartenInfo;
import com.bridarex.school.SchoolServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Search city / kindergarten: SearchO2OLocationActivity, opened as the local-services page opens it
 * ("cityinfos", "locationcity"), heads with the located city, lists the kindergartens, and the city button
 * opens the city list, where a picked city becomes the search city. (Searching places and picking a
 * kindergarten go through the AMap search engine, which no stand-in answers here.)
 */
@RunWith(RobolectricTestRunner.class)
public class SearchO2OLocationActivityTest {

    /**
     * Builds a CityInfo with only its name set, the one field these checks read.
     */
    private static CityInfo city(String name) {
        CityInfo info = new CityInfo();
        info.setCname(name);
        return info;
    }

    @Test
    public void showsTheLocatedCityAndTakesAPickedOne() throws Exception {
        SchoolServer.enableButterKnifeClicks();
        CityInfos infos = new CityInfos();
        infos.setCity(Arrays.asList(city("Xiamen"), city("Fuzhou")));
        KindergartenInfo school = new KindergartenInfo();
        school.setSchoolName("Sunny Kindergarten");
        school.setMapAddress("1 Sea Road");
        infos.setSchool(Collections.singletonList(school));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchO2OLocationActivity.class)
                .putExtra("cityinfos", infos).putExtra("locationcity", "Fuzhou City");
        final SearchO2OLocationActivity activity = Robolectric.buildActivity(SearchO2OLocationActivity.class, intent).setup().visible().get();

        assertTrue("located city not shown", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView city = (TextView) activity.findViewById(R.id.tv_city);
                // The extra says "Fuzhou City", but the header is expected to show just "Fuzhou".
                return city != null && "Fuzhou".contentEquals(city.getText());
            }
        }));
        // The single kindergarten in the extra gives one adapter row.
        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_kindergarten)).getAdapter().getCount());

        activity.findViewById(R.id.tv_city).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_select_city).getVisibility());
        ListView cities = (ListView) activity.findViewById(R.id.lv_select_city);
        // performItemClick with a null view at position 0 picks the first city, Xiamen, in the
        // order the list was given.
        cities.performItemClick(null, 0, 0);
        assertEquals("Xiamen", ((TextView) activity.findViewById(R.id.tv_city)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_select_city).getVisibility());
    }
}
