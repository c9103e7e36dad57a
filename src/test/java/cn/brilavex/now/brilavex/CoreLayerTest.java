package cn.brilavex.now.brilavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brilavex.now.brilavex.base.LoginBase;
import cn.brilavex.now.brilavex.bean.LoginBean;
import cn.brilavex.now.brilavex.db.MyCollection;
import cn.brilavex.now.brilavex.db.MyCollectionDao;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.model.LoginModel;
import cn.brilavex.now.brilavex.presenter.LoginPresenter;

/** Rules of the core layer that need no backend: login checks and what is kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class CoreLayerTest {
    private final List<String> messages = new ArrayList<>();
    private boolean loggedIn;
    private final LoginBase.IView view = new LoginBase.IView() {
        public String getCode() { return ""; }
        public String getMobile() { return ""; }
        public void loginSuccess() { loggedIn = true; }
        public void setClickable(boolean b) { }
        public void showMsg(String message) { messages.add(message); }
        public void countNumber(String second) { }
    };

    @Test
    public void phoneAndCodeAreCheckedBeforeAnyRequest() {
        LoginPresenter presenter = new LoginPresenter(view);
        presenter.getVerificationCode("12345678901");
        presenter.getVerificationCode("");
        presenter.login("", "1234", "1");
        presenter.login("13800000000", "", "1");
        presenter.login("13800000000", "1234", "1"); // no code was ever sent
        presenter.loginJg("", "pw");
        presenter.loginJg("user", "");
        assertEquals("[请输入正确的手机号码！, 请输入正确的手机号码！, 请输入正确的手机号码！, 请输入正确的验证码！, "
                + "请输入正确的验证码！, 用户名不能为空！, 密码不能为空！]", messages.toString());
        assertFalse(loggedIn);
    }

    @Test
    public void smsLoginThroughTheBackendKeepsTheUser() throws Exception {
        Backend backend = new Backend();
        try {
            final LoginPresenter presenter = new LoginPresenter(view);
            presenter.getVerificationCode("13800000009");
            String code = null;
            for (int i = 0; i < 500 && code == null; i++) { // the SMS the backend keeps for this mobile
                shadowOf(Looper.getMainLooper()).idle();
                for (com.google.gson.JsonElement row : backend.server.table("codes")) {
                    code = row.getAsJsonObject().get("code").getAsString();
                }
                Thread.sleep(20);
            }
            Backend.until(() -> !messages.isEmpty()); // the code's answer has arrived
            final int shown = messages.size();
            presenter.login("13800000009", code, "1");
            Backend.until(() -> messages.size() > shown + 1 || loggedIn);
            assertTrue(messages.toString(), loggedIn);
            assertTrue(new UserDao(RuntimeEnvironment.getApplication()).exist());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void onlyASuccessfulLoginIsKeptAcrossInstances() {
        LoginModel model = new LoginModel();
        LoginBean refused = new LoginBean();
        refused.code = 500;
        refused.jwt = "bad";
        model.saveUser(refused);
        assertFalse(new UserDao(RuntimeEnvironment.getApplication()).exist());

        LoginBean ok = new LoginBean();
        ok.code = 200;
        ok.jwt = "jwt-1";
        model.saveUser(ok);
        UserDao later = new UserDao(RuntimeEnvironment.getApplication());
        assertTrue(later.exist());
        assertEquals("jwt-1", later.getId());
        later.remove();
        assertFalse(new UserDao(RuntimeEnvironment.getApplication()).exist());
    }

    @Test
    public void collectionsAreKeptOncePerUuid() {
        MyCollection video = new MyCollection();
        video.setUuid("v1");
        video.setTitle("old");
        new MyCollectionDao(RuntimeEnvironment.getApplication()).add(video);
        video.setTitle("new");
        new MyCollectionDao(RuntimeEnvironment.getApplication()).add(video);
        MyCollectionDao dao = new MyCollectionDao(RuntimeEnvironment.getApplication());
        assertEquals(1, dao.getList().size());
        assertEquals("new", dao.getList().get(0).realmGet$title());
        assertTrue(dao.isMyCollection("v1"));
        assertFalse(dao.remove("v2"));
        assertTrue(dao.remove("v1"));
        assertFalse(new MyCollectionDao(RuntimeEnvironment.getApplication()).isMyCollection("v1"));
    }
}
