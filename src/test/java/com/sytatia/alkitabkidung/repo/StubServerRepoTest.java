package com.sytatia.alkitabkidung.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonObject;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.model.ApiResponse;
import com.sytatia.alkitabkidung.model.GerejaModel;
import com.sytatia.alkitabkidung.model.UserModel;
import com.sytatia.alkitabkidung.ui.user.UserViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StubServer;

/**
 * The repositories, through MyApplication.getRetrofitClient as the app calls them, against the
 * stand-in server (stubs/server), reached under the app's own host names.
 */
@RunWith(RobolectricTestRunner.class)
public class StubServerRepoTest {

    @BeforeClass
    public static void startStub() {
        StubServer.start();
    }

    private static <T> T await(LiveData<T> liveData) throws InterruptedException {
        AtomicReference<T> value = new AtomicReference<>();
        Observer<T> observer = value::set;
        liveData.observeForever(observer);
        long end = System.currentTimeMillis() + 20000;
        while (value.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        liveData.removeObserver(observer);
        assertNotNull("no answer from the stub", value.get());
        return value.get();
    }

    private static UserModel user(ApiResponse response) {
        return response.getDataModel(new TypeToken<UserModel>() {}.getType());
    }

    private static String registerDevice(AccountRepo repo) throws InterruptedException {
        Map<String, Object> device = new HashMap<>();
        device.put("uuid", UUID.randomUUID().toString());
        device.put("token", "fcm-test");
        device.put("app_version", 1);
        ApiResponse response = await(repo.register(device));
        assertEquals(200, response.getStatus());
        UserModel u = user(response);
        assertTrue(u.getId() > 0);
        assertNotNull(u.getToken());
        MyApplication.getInstance().saveSession(u.getToken());
        return u.getUuid();
    }

    @Test
    public void registerLoginUpdateAndPasswordCheck() throws Exception {
        AccountRepo repo = new AccountRepo();
        String uuid = registerDevice(repo);

        String phone = "0812" + (10000000 + Math.abs(uuid.hashCode() % 90000000));
        Map<String, Object> form = new HashMap<>();
        form.put("uuid", uuid);
        form.put("phone", phone);
        form.put("name", "Budi Santoso");
        form.put("birthdate", "1990-01-02");
        form.put("gender", "P");
        form.put("password", "rahasia1");
        ApiResponse registered = await(new UserViewModel().update(form));
        assertEquals(200, registered.getStatus());
        assertEquals("Budi Santoso", user(registered).getName());

        Map<String, Object> badLogin = new HashMap<>();
        badLogin.put("phone", phone);
        badLogin.put("password", "salah");
        badLogin.put("token", "fcm-test");
        ApiResponse refused = await(repo.login(badLogin));
        assertEquals(401, refused.getStatus());
        assertEquals("Nomor telepon atau kata sandi salah", refused.getMessage());

        Map<String, Object> login = new HashMap<>(badLogin);
        login.put("password", "rahasia1");
        ApiResponse loggedIn = await(repo.login(login));
        assertEquals(200, loggedIn.getStatus());
        UserModel u = user(loggedIn);
        assertEquals(phone, u.getPhone());
        assertEquals(0, u.getGereja().getId());
        MyApplication.getInstance().saveSession(u.getToken());

        Map<String, Object> profile = new HashMap<>();
        profile.put("name", "Budi S.");
        profile.put("province", 1);
        profile.put("city", 101);
        profile.put("gereja", 2);
        ApiResponse updated = await(repo.updateAccount(profile));
        assertEquals(200, updated.getStatus());
        UserModel changed = user(updated);
        assertEquals("Budi S.", changed.getName());
        assertEquals("DKI Jakarta", changed.getProvince().getName());
        assertEquals("Jakarta Pusat", changed.getCity().getName());
        assertEquals("GKC Jemaat Damai", changed.getGereja().getName());

        Map<String, Object> wrongOld = new HashMap<>();
        wrongOld.put("password", "baru123");
        wrongOld.put("old_password", "keliru");
        ApiResponse wrong = await(repo.updateAccount(wrongOld));
        assertEquals(400, wrong.getStatus());
        assertEquals("Kata sandi lama salah", wrong.getMessage());

        Map<String, Object> rightOld = new HashMap<>(wrongOld);
        rightOld.put("old_password", "rahasia1");
        assertEquals(200, await(repo.updateAccount(rightOld)).getStatus());
        login.put("password", "baru123");
        assertEquals(200, await(repo.login(login)).getStatus());

        MyApplication.getInstance().saveSession(null);
        ApiResponse noSession = await(repo.updateAccount(profile));
        assertEquals(401, noSession.getStatus());
    }

    @Test
    public void churchListsAndInfo() throws Exception {
        GerejaRepo repo = new GerejaRepo();
        ApiResponse sinode = await(repo.getList(0));
        assertEquals(200, sinode.getStatus());
        List<GerejaModel.ModelInduk> induk = sinode.getDataModel(new TypeToken<List<GerejaModel.ModelInduk>>() {}.getType());
        assertEquals("Gereja Kristen Contoh", induk.get(0).getName());

        ApiResponse members = await(repo.getList(1));
        List<GerejaModel.ModelGereja> gereja = members.getDataModel(new TypeToken<List<GerejaModel.ModelGereja>>() {}.getType());
        assertEquals(2, gereja.size());

        MyApplication.getInstance().saveSession(null);
        assertEquals(401, await(repo.getInfoGereja(3)).getStatus());
        registerDevice(new AccountRepo());
        ApiResponse info = await(repo.getInfoGereja(3));
        assertEquals(200, info.getStatus());
        GerejaModel model = info.getDataModel(new TypeToken<GerejaModel>() {}.getType());
        assertEquals(2, model.getInduk().getId());
        assertEquals("GIC Jemaat Sukacita", model.getGereja().getName());
        assertEquals(404, await(repo.getInfoGereja(999)).getStatus());
    }

    @Test
    public void datedFilesAndMissingFiles() throws Exception {
        ApplicationRepo repo = new ApplicationRepo();
        ApiResponse ayat = await(repo.getAyat("20240105"));
        assertEquals(200, ayat.getStatus());
        assertEquals("Yohanes 3:16", ayat.getData().getAsJsonObject().get("title").getAsString());
        ApiResponse evening = await(repo.getDoa("20991231.1"));
        assertTrue(evening.getData().getAsString().contains("Doa Malam"));
        assertEquals(404, await(repo.getBookInfo("tidak-ada")).getStatus());
    }

    @Test
    public void invoiceStaysPendingUntilMarkedPaid() throws Exception {
        OrderRepo repo = new OrderRepo();
        JsonObject order = new JsonObject();
        order.addProperty("id", "00000001");
        order.addProperty("email", "");
        order.addProperty("phone", "081200000000");
        order.addProperty("name", "Budi");
        order.addProperty("amount", 50000);
        order.addProperty("item_id", 999);
        ApiResponse created = await(repo.createInvoice(order));
        assertEquals(200, created.getStatus());
        String id = created.getData().getAsJsonObject().get("id").getAsString();
        assertTrue(created.getData().getAsJsonObject().get("invoice_url").getAsString().startsWith("https://api.service.example/"));

        ApiResponse pending = await(repo.checkInvoice(id));
        assertEquals("PENDING", pending.getData().getAsJsonObject().get("status").getAsString());
        StubServer.markPaid(id);
        ApiResponse paid = await(repo.checkInvoice(id));
        assertEquals("PAID", paid.getData().getAsJsonObject().get("status").getAsString());
    }
}
