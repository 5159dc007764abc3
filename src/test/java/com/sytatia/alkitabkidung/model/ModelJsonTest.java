package com.sytatia.alkitabkidung.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.List;

/**
 * Plain JVM: the toString() JSON that the app saves and reads back with Gson.
 */
public class ModelJsonTest {

    @Test
    public void apiResponseToStringReadsBackWithDataAndNext() {
        String body = "{\"status\":200,\"message\":\"ok\",\"data\":[{\"id\":3,\"judul\":\"Warta\","
                + "\"created\":\"2024-01-07 08:00:00\",\"data\":[{\"name\":\"Ibadah\",\"desc\":\"<b>Minggu</b>\",\"type\":2,\"ts\":\"2024-01-07\"}]}],\"next\":2}";
        ApiResponse response = new Gson().fromJson(body, ApiResponse.class);

        // as WartaFragment saves the response and reads the cache file back
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        ApiResponse cached = gson.fromJson(response.toString(), new TypeToken<ApiResponse>() {}.getType());
        assertEquals(200, cached.getStatus());
        assertEquals("ok", cached.getMessage());
        assertEquals(2, cached.getNext());
        assertEquals(response.getData(), cached.getData());

        List<WartaModel> items = cached.getDataModel(new TypeToken<List<WartaModel>>() {}.getType());
        assertEquals(3, items.get(0).getId());
        assertEquals("2024-01-07 08:00:00", items.get(0).getCreated());
        assertEquals(2, items.get(0).getData().get(0).getType());
    }

    @Test
    public void apiResponseWithoutDataGivesNullModel() {
        ApiResponse response = new ApiResponse();
        response.setStatus(404);
        ApiResponse back = new Gson().fromJson(response.toString(), ApiResponse.class);
        assertEquals(404, back.getStatus());
        assertNull(back.getData());
        assertNull(back.getDataModel(UserModel.class));
    }

    @Test
    public void nameValToStringReadsBack() {
        NameValModel church = new NameValModel(12, "GKJ Salatiga");
        NameValModel back = new Gson().fromJson(church.toString(), NameValModel.class);
        assertEquals(12, back.getId());
        assertEquals("GKJ Salatiga", back.getName());
    }

    @Test
    public void userPlacesToStringIsNameValJson() {
        String body = "{\"id\":9,\"name\":\"Budi\",\"province\":{\"id\":33,\"name\":\"Jawa Tengah\"},\"gereja\":{\"id\":12,\"name\":\"GKJ\"}}";
        UserModel user = new Gson().fromJson(body, UserModel.class);
        NameValModel province = new Gson().fromJson(user.getProvince().toString(), NameValModel.class);
        assertEquals(33, province.getId());
        assertEquals("Jawa Tengah", province.getName());
        assertEquals(12, new Gson().fromJson(user.getGereja().toString(), NameValModel.class).getId());
        assertNull(user.getCity());
    }
}
