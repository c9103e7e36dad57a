/*
 * Read-only profile screen. On creation it asks EditProfilePresenter for the user record matching
 * UserDao's id. setMsg then fills the text fields and loads the avatar with Glide, skipping the
 * memory and disk caches. The remaining IView callbacks are empty, and onDestroy detaches the
 * presenter and closes the database helper.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.base.EditProfileBase;
import cn.brilavex.now.brilavex.bean.UserInforBean;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.EditProfilePresenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jakewharton.rxbinding.view.RxView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.bean.BaseBean;
import rxfamily.view.BaseActivity;

public class OrganizationActivity extends BaseActivity implements EditProfileBase.IView {

    private CircleImageView iv_icon;
    private TextView tv_jgname,tv_mail,tv_jgfzrname,tv_address,tv_note,back,tv_tell,tit;
    private EditProfilePresenter presenter;
    private UserDao userDao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization);
        init();
    }
    public void init(){
        userDao = new UserDao(this);
        presenter = new EditProfilePresenter(this);
        // The fields are bound to view ids from the layout whose names differ from the field
        // names; for example, tv_jgname shows the text for tv_realname.
        tv_jgname = (TextView) findViewById(R.id.tv_realname);

        tv_jgfzrname = (TextView) findViewById(R.id.tv_nickname);
        tv_tell = (TextView) findViewById(R.id.et_phonenumber);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_mail = (TextView) findViewById(R.id.et_mail);
        tv_note = (TextView) findViewById(R.id.tv_note);
        iv_icon = (CircleImageView) findViewById(R.id.iv_icon);
        tit = (TextView) findViewById(R.id.info);
        back = (TextView) findViewById(R.id.back_id);
        tit.setText("个人资料");
        RxView.clicks(back).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        // The request is issued last, after every view is bound, so setMsg has targets for the
        // values it sets.
        presenter.getInfor(userDao.getId());
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void diffToast(BaseBean baseBean) {

    }

    @Override
    public void setMsg(UserInforBean userInforBean) {

        tv_jgname.setText(userInforBean.user.userOrganizname);
        // Province, city, county and street are joined directly, with no separator between them.
        tv_address.setText(userInforBean.user.userProvince+userInforBean.user.userCity+userInforBean.user.userCounty+userInforBean.user.userAddress);
        // Concatenating with an empty string turns a null email into the text "null" instead of
        // passing null to setText.
        tv_mail.setText(userInforBean.user.userEmail+"");
        tv_note.setText(userInforBean.user.userRemark);
        tv_jgfzrname.setText(userInforBean.user.userRealname);
        tv_tell.setText(userInforBean.user.userMobile);
        Log.e("--main--","userInforBean.user.get(0).headimgurl"+userInforBean.user.userHeadimgurl);
        // With no disk caching and skipMemoryCache, the avatar is fetched from its URL every time,
        // so a changed picture appears straight away.
        Glide.with(this).load(userInforBean.user.userHeadimgurl).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(iv_icon);

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            presenter.detachView();
        }
        if(userDao!=null){
            userDao.close();
            userDao = null;
        }
    }
}
