package com.bridarex.model.growupguide;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;

/**
 * A domestic-discovery group cloned for a city keeps the guide item's model id, and the city goes
 * into its text.
 */
public class GrowupRecommandGuideTest {

    @Test
    public void domesticCloneKeepsModelId() {
        GrowupRecommandGuide.Desc desc = new GrowupRecommandGuide.Desc();
        desc.setId("d-1");
        desc.setName("Days in {0}");
        ArrayList<GrowupRecommandGuide.Desc> descs = new ArrayList<>();
        descs.add(desc);
        GrowupRecommandGuide.InChina inChina = new GrowupRecommandGuide.InChina();
        inChina.setId("model-7");
        inChina.setDesc(descs);

        GrowupRecommandGuide.InChina copy = inChina.clone("Hangzhou");
        assertEquals("model-7", copy.getId());
        assertEquals("Days in Hangzhou", copy.getRandomDesc().getName());
    }
}
