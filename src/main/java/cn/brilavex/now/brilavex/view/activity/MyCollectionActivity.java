/*
 * Lists the user's collected items from the local MyCollectionDao and lets the user select several
 * and remove them. MyCollectionPresenter reads the DAO and answers through setList, which refills
 * the adapter and the list field that switchEditState checks. The title bar switches between a
 * normal mode and an edit mode with select-all, cancel and a remove button. Removal goes through a
 * confirm dialog; the presenter then deletes the items and reloads, so setList runs again.
 * onDestroy closes the UserDao and detaches the presenter.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.MyCollectionAdapter;
import cn.brilavex.now.brilavex.base.MyCollectionBase;
import cn.brilavex.now.brilavex.db.MyCollection;
import cn.brilavex.now.brilavex.db.MyCollectionDao;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.MyCollectionPresenter;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.view.BaseActivity;

public class MyCollectionActivity extends BaseActivity implements MyCollectionBase.IView {

    private RecyclerView rv_my_collection;
    private TextView tv_title_left,tv_title_right,tv_remove_collect,tv_back,tv_list_null;
    private MyCollectionPresenter presenter;
    private MyCollectionDao myCollectionDao;
    private UserDao userDao;
    private BaseAnimatorSet mBasIn;
    private BaseAnimatorSet mBasOut;
    private MyCollectionAdapter adapter;
    private List<MyCollection> listData = new ArrayList<>();
    /**
     * true means normal, non-editing mode; changeToolBar flips it, and the adapter is always given
     * its negation.
     */
    private boolean editstate=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        initToolbar();
        setToolbarTitle("我的收藏");
        initView();
        userDao=new UserDao(this);
    }

    /**
     * Switches between modes in one call: entering edit mode hides back and shows select-all,
     * cancel and remove; leaving it shows back and the edit label and hides remove. The flag is
     * flipped inside each branch, so setEditState(!editstate) afterwards passes true exactly when
     * edit mode was just entered.
     */
    private void changeToolBar(){
        if (editstate){
            tv_back.setVisibility(View.GONE);
            tv_title_left.setVisibility(View.VISIBLE);
            tv_title_right.setVisibility(View.VISIBLE);
            tv_title_left.setText("全选");
            tv_title_right.setText("取消");
            tv_remove_collect.setVisibility(View.VISIBLE);
            editstate=false;
        }else {
            tv_title_left.setVisibility(View.GONE);
            tv_title_right.setVisibility(View.VISIBLE);
            tv_title_right.setText("编辑");
            tv_back.setVisibility(View.VISIBLE);
            tv_remove_collect.setVisibility(View.GONE);
            editstate=true;
        }
        adapter.setEditState(!editstate);
    }

    private void initView() {
        rv_my_collection = (RecyclerView) findViewById(R.id.rv_my_collection);
        rv_my_collection.setLayoutManager(new LinearLayoutManager(this));
        rv_my_collection.setHasFixedSize(true);
        rv_my_collection.setNestedScrollingEnabled(false);
        adapter = new MyCollectionAdapter(listData);
        adapter.openLoadAnimation();
        rv_my_collection.setAdapter(adapter);
        mBasIn = new BounceTopEnter();
        mBasOut = new SlideBottomExit();
        myCollectionDao=new MyCollectionDao(this);
        presenter=new MyCollectionPresenter(this,myCollectionDao);
        tv_list_null= (TextView) findViewById(R.id.tv_text_null);
        tv_remove_collect= (TextView) findViewById(R.id.tv_remove_collect);
        tv_back= (TextView) findViewById(R.id.tv_back);
        tv_title_right= (TextView) findViewById(R.id.tv_title_right);
        tv_title_left= (TextView) findViewById(R.id.tv_title_left);
        // The same right-hand button reads 编辑 in normal mode and 取消 in edit mode; either way a tap
        // switches the mode.
        RxView.clicks(tv_title_right).throttleFirst(1,TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                switchEditState();
            }
        });
        RxView.clicks(tv_back).throttleFirst(1,TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                MyCollectionActivity.this.finish();
            }
        });
        RxView.clicks(tv_title_left).throttleFirst(1,TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The adapter switches every row between all checked and all unchecked.
                adapter.switchAllChecked();
                Toasty.success(MyCollectionActivity.this,"切换全选、反选",Toast.LENGTH_SHORT,true).show();

            }
        });

        RxView.clicks(tv_remove_collect).throttleFirst(1,TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // getRemoveItem returns the checked rows; with none checked an error toast is
                // shown and no dialog opens.
                ArrayList<MyCollection> removelist = adapter.getRemoveItem();
                if (removelist.size()==0){
                    Toasty.error(MyCollectionActivity.this,"请选择要取消收藏的视频",Toast.LENGTH_SHORT,true).show();
                }else {
                    showDialog(removelist);
                }
            }
        });
        // Loaded last, after every view is found, because setList touches tv_list_null and
        // tv_title_right.
        presenter.getAllList();
    }

    private void showDialog(final ArrayList<MyCollection> removeList) {
        final MaterialDialog dialog=new MaterialDialog(this);
        // btnText puts 取消 on the left and 确定 on the right, matching the order of the two listeners
        // passed to setOnBtnClickL.
        dialog.content("确定要将这些视频移出你的收藏吗？")
                .btnText("取消","确定")
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                // Delete first, then reload, so the following setList reflects the removal and can
                // leave edit mode if nothing remains.
                presenter.remove(removeList);
                presenter.getAllList();
            }
        });
    }

    private void switchEditState() {


        // Edit mode is entered only when the last loaded list has items; list is the field
        // declared below and replaced by setList.
        if(list!=null&&list.size()>0){
            changeToolBar();
        }else {
            Toasty.success(this,"您还没有任何收藏视频，快去添加一些吧！",Toast.LENGTH_SHORT,true).show();
        }
    }

    /**
     * Last list delivered by setList; it starts empty, so switchEditState refuses edit mode until
     * data arrives.
     */
    private List<MyCollection> list=new ArrayList<>();

    @Override
    public void setList(List<MyCollection> list) {
        this.list=list;
        Log.e("666",list.size()+"pppppppp");
        // A non-empty result simply replaces the adapter data; an empty one also hides the edit
        // button and shows the empty-list text.
        if(list.size()>0){
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
        }else {
            // clear items that were just removed
            adapter.setNewData(list);
            if (!editstate) {
                changeToolBar(); // nothing left to edit: back to normal mode
            }
            tv_list_null.setVisibility(View.VISIBLE);
            tv_title_right.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // userDao is opened in onCreate and closed here, and the presenter is detached from this
        // view.
        if (userDao!=null){
            userDao.close();
            userDao=null;
        }
        if (presenter!=null){
            presenter.detachView();
        }
    }

}
