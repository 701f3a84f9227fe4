package com.android.sys.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.http.DicItem;
import com.syteza.ngaripatient.http.response.FindModleByAppIDResponse;
import com.syteza.ngaripatient.http.response.GetArticleDetailResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonParseTest {

    @Test
    public void readsReplyBodies() {
        JsonParse json = JsonParse.getInstance();
        // a list response class takes the array itself; unknown properties are skipped
        FindModleByAppIDResponse modules = json.fromJson("[{\"boxLink\":\"consult\",\"boxIcon\":1}]", FindModleByAppIDResponse.class);
        assertEquals("consult", modules.get(0).boxLink);
        // an element class read from an array gives a list of it (the stored region list)
        DicItem area = new DicItem();
        area.key = "3301";
        List<DicItem> areas = json.fromJson(json.toJson(Collections.singletonList(area)), DicItem.class);
        assertEquals("3301", areas.get(0).key);
        // a reply with no body reads as nothing, so RequestSender falls back to a new instance
        assertNull(json.fromJson("", FindModleByAppIDResponse.class));
    }

    @Test
    public void pageMapperWritesNullsEmptyAndStoreKeepsThem() throws Exception {
        GetArticleDetailResponse detail = new GetArticleDetailResponse();
        assertEquals("{\"code\":\"\",\"msg\":\"\",\"body\":null,\"comments\":[],\"shareurl\":null}",
                Config.objectMapper.writeValueAsString(detail));
        assertEquals("{\"code\":null,\"msg\":null,\"body\":null,\"comments\":null,\"shareurl\":null}",
                JsonParse.getInstance().toJson(detail));
    }
}
