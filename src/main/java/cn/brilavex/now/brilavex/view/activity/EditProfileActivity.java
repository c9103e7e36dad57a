/*
 * Profile screen. onCreate fetches the user through EditProfilePresenter; setMsg stores the answer
 * in userInforBean and fills the rows, which ignore taps until then. The avatar row runs a pick,
 * then crop, then upload chain of activity results. The birthday row opens a date picker that
 * saves the whole profile. Every other row opens EditActivity, and the value it returns is copied
 * into userInforBean locally. Avatar and birthday saves answer through diffToast, which fetches
 * the profile again so the screen shows the server's copy.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.base.EditBase;
import cn.brilavex.now.brilavex.base.EditProfileBase;
import cn.brilavex.now.brilavex.base.SavePhotoBase;
import cn.brilavex.now.brilavex.bean.UserInforBean;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.EditPresenter;
import cn.brilavex.now.brilavex.presenter.EditProfilePresenter;
import cn.brilavex.now.brilavex.presenter.SavePhotoPresenter;
import cn.brilavex.now.brilavex.utils.DateUtils;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;

import de.hdodenhof.circleimageview.CircleImageView;
import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.bean.BaseBean;
import rxfamily.view.BaseActivity;

/**
 * 编辑资料。Extras: "str" names the screen to go back to (shown on the back button); "isuse"
 * false (from the reply/post prompts) closes this screen once the nickname is changed, so the
 * user goes straight back to posting.
 * Name, nickname, intro and sex are edited in EditActivity (result codes 1, 2, 5, 6); the avatar
 * through SavePhotoPresenter; the birthday here through PUT user/{jwt}.
 */
public class EditProfileActivity extends BaseActivity implements EditProfileBase.IView, SavePhotoBase.IView, EditBase.IView {
    /**
     * Request codes for the three activity results: EditActivity, the gallery picker and the crop
     * screen.
     */
    private static final int EDIT = 1, PICK = 2, CROP = 3;
    private CircleImageView iv_head;
    private TextView tv_realname, tv_nickname, tv_remark, tv_sex, tv_birthday;
    private UserDao userDao;
    private EditProfilePresenter presenter;
    private SavePhotoPresenter photoPresenter;
    private EditPresenter editPresenter;
    /**
     * The last profile loaded. It is null until the first successful fetch and is edited in place
     * when EditActivity returns.
     */
    private UserInforBean userInforBean;
    /**
     * False when the extra is missing, so by default a nickname change also closes this screen.
     */
    private boolean isuse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ((TextView) findViewById(R.id.info)).setText("编辑资料");
        ((TextView) findViewById(R.id.back_id)).setText(getIntent().getStringExtra("str"));
        isuse = getIntent().getBooleanExtra("isuse", false);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        tv_realname = (TextView) findViewById(R.id.tv_realname);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        // Each row gets its own throttled click stream. The id is captured as final, so the shared
        // handler knows which row fired.
        for (final int id : new int[]{R.id.back_id, R.id.ll_head, R.id.ll_realname, R.id.ll_nickname,
                R.id.ll_remark, R.id.ll_sex, R.id.ll_birthday}) {
            RxView.clicks(findViewById(id)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    onRowClick(id);
                }
            });
        }
        userDao = new UserDao(this);
        presenter = new EditProfilePresenter(this);
        photoPresenter = new SavePhotoPresenter(this);
        editPresenter = new EditPresenter(this);
        presenter.getInfor(userDao.getId());
    }

    private void onRowClick(int id) {
        if (id == R.id.back_id) {
            finish();
            return;
        }
        if (userInforBean == null) {
            // rows work once the profile is loaded
            return;
        }
        if (id == R.id.ll_head) {
            // Opens the gallery limited to images; the chosen URI returns with request code PICK.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, PICK);
        } else if (id == R.id.ll_birthday) {
            pickBirthday();
        } else {
            Intent intent = new Intent(this, EditActivity.class);
            // A boolean extra names the field to edit: a for real name, b for nickname, e for
            // intro, and f for the remaining row, sex. The current real name, nickname and sex go
            // along with it.
            intent.putExtra(id == R.id.ll_realname ? "a" : id == R.id.ll_nickname ? "b" : id == R.id.ll_remark ? "e" : "f", true);
            intent.putExtra("realname", userInforBean.user.userRealname);
            intent.putExtra("nickname", userInforBean.user.userNickname);
            intent.putExtra("sex", String.valueOf(userInforBean.user.userSex));
            startActivityForResult(intent, EDIT);
        }
    }

    private void pickBirthday() {
        final Calendar calendar = Calendar.getInstance();
        // If the stored birthday does not parse as yyyy-MM-dd, formatStr gives null and the picker
        // opens on today.
        Date date = DateUtils.formatStr(userInforBean.user.birthdayDay, "yyyy-MM-dd");
        if (date != null) {
            calendar.setTime(date);
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The picked day at 00:00:00 local time; DatePicker months are zero-based like
                // Calendar's. Milliseconds are not reset here, but the division by 1000 below
                // drops them.
                calendar.set(year, month, day, 0, 0, 0);
                UserInforBean.User user = userInforBean.user;
                // the whole profile is sent, as EditActivity does; brithday in seconds
                Map<String, Object> params = new HashMap<>();
                params.put("realname", user.userRealname);
                params.put("nickname", user.userNickname);
                params.put("sex", user.userSex);
                // 1 Jan 2000 at local midnight in UTC+8 gives 946684800 − 28800 = 946656000.
                params.put("brithday", calendar.getTimeInMillis() / 1000);
                params.put("remark", user.userRemark);
                params.put("province", user.userProvince);
                params.put("city", user.userCity);
                params.put("county", user.userCounty);
                params.put("address", user.userAddress);
                // userInforBean is not changed here. The answer arrives in diffToast, which
                // fetches the profile again.
                editPresenter.saveInfor(params, userDao.getId());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK && resultCode == RESULT_OK) {
            // cropHeadPhoto builds the crop intent for the picked image; its result returns as
            // CROP.
            startActivityForResult(photoPresenter.cropHeadPhoto(data.getData()), CROP);
        } else if (requestCode == CROP && resultCode == RESULT_OK) {
            // The same head.jpg in the cache dir is overwritten on each crop.
            File file = new File(getCacheDir(), "head.jpg");
            try {
                // The cropped bitmap arrives inline in the data extra. It goes to setPicToView
                // with this file's path and a new stream to it, and then the same path goes to
                // saveHeadPhoto.
                photoPresenter.setPicToView((Bitmap) data.getParcelableExtra("data"), file.getPath(), new FileOutputStream(file));
                photoPresenter.saveHeadPhoto(userDao.getId(), file.getPath());
            } catch (FileNotFoundException e) {
                // Thrown by new FileOutputStream when the cache file cannot be opened; nothing is
                // uploaded.
                showMsg("头像保存失败");
            }
        } else if (requestCode == EDIT && data != null) {
            // EditActivity has sent the change to the backend; show it here
            UserInforBean.User user = userInforBean.user;
            if (resultCode == 1) {
                user.userRealname = data.getStringExtra("realname");
            } else if (resultCode == 2) {
                user.userNickname = data.getStringExtra("nickname");
                // When opened with isuse false, a nickname change closes this screen at once.
                if (!isuse) {
                    finish();
                }
            } else if (resultCode == 5) {
                user.userRemark = data.getStringExtra("content");
            } else if (resultCode == 6) {
                // The editor returns sex as its display label. The male label maps to 1 and
                // anything else to 2, matching the labels show prints.
                user.userSex = "男".equals(data.getStringExtra("sexy")) ? 1 : 2;
            }
            show();
        }
    }

    private void show() {
        UserInforBean.User user = userInforBean.user;
        // Falls back to the bundled head_icon when the avatar fails to load.
        Glide.with(this).load(user.userHeadimgurl).error(R.mipmap.head_icon).into(iv_head);
        tv_realname.setText(user.userRealname);
        tv_nickname.setText(user.userNickname);
        tv_remark.setText(user.userRemark);
        // Any code other than 1 or 2 shows an empty sex.
        tv_sex.setText(user.userSex == 1 ? "男" : user.userSex == 2 ? "女" : "");
        tv_birthday.setText(user.birthdayDay);
    }

    @Override
    public void setMsg(UserInforBean data) {
        // A failed fetch leaves userInforBean as it was, so before the first success the rows stay
        // inactive.
        if (data.code == 200) {
            userInforBean = data;
            show();
        } else {
            showMsg(data.msg);
        }
    }

    @Override
    public void showMsg(String msg) {
        Toasty.error(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Answer of the avatar or birthday save: the profile is loaded again to show it.
     */
    @Override
    public void diffToast(BaseBean baseBean) {
        if (baseBean.code == 200) {
            Toasty.success(this, baseBean.msg, Toast.LENGTH_SHORT).show();
            // Fetch again so the new avatar URL or birthday text comes from the server.
            presenter.getInfor(userDao.getId());
        } else {
            showMsg(baseBean.msg);
        }
    }

    @Override
    public void showNickMsg(BaseBean nickMsg) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected void onDestroy() {
        // All three presenters are detached before super.onDestroy, so no late answer reaches this
        // activity's views.
        presenter.detachView();
        photoPresenter.detachView();
        editPresenter.detachView();
        super.onDestroy();
    }
}
