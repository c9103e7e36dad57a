/*
 * Lets the user enter a title of at most 30 characters and pick one to three labels from a
 * wrapping list, then choose text or voice input for the body. BxLablePresenter is created after
 * initView and asked for labels; it answers through the BxLableBase.IView callbacks, where setList
 * fills the MarkAdapter and showLoading/hideLoading swap a loading layout with the list. The next
 * button validates the title and labels, joins the checked label ids into lableStr, and opens an
 * action sheet whose choice starts the next activity with the title and that string.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.MarkAdapter;
import cn.brilavex.now.brilavex.base.BxLableBase;
import cn.brilavex.now.brilavex.bean.ArealistBean;
import cn.brilavex.now.brilavex.bean.BxLableBean;
import cn.brilavex.now.brilavex.bean.SaveLableBean;
import cn.brilavex.now.brilavex.presenter.BxLablePresenter;
import cn.brilavex.now.brilavex.utils.recorder.MediaRecorder;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jakewharton.rxbinding.view.RxView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.view.BaseActivity;

public class QuestionTitleEditorActivity extends BaseActivity implements BxLableBase.IView {
    private TextView question_editor_next_btn;
    private RecyclerView rv;
    /**
     * Lets the anonymous listeners pass the activity to Toasty without a qualified this.
     */
    private QuestionTitleEditorActivity mActivity = this;
    private List<BxLableBean.ListBean> listData = new ArrayList<>();
    private MarkAdapter adapter;
    /**
     * Rebuilt on every next click; holds the checked label ids joined by commas and is read later
     * by the action sheet listener.
     */
    private String lableStr = "";
    private int index = 0;
    private EditText question_title_et;
    private BxLablePresenter bxLablePresenter;
    private RelativeLayout loadingLayout;
    private boolean editstate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        initView();
        // Created only after initView because the IView callbacks use adapter, rv and
        // loadingLayout, which would still be null if labels were requested first.
        bxLablePresenter = new BxLablePresenter(this);
        bxLablePresenter.setList();

    }

    private void initView() {
        question_title_et = (EditText) findViewById(R.id.tv_brilavex_service);
        rv = (RecyclerView) findViewById(R.id.age_id);
        loadingLayout = (RelativeLayout) findViewById(R.id.txt_id);
        // ROW with WRAP lays labels left to right and starts a new line when one is full, so
        // labels of mixed width pack like tags.
        FlexboxLayoutManager manager = new FlexboxLayoutManager();
        manager.setFlexDirection(FlexDirection.ROW);

        manager.setFlexWrap(FlexWrap.WRAP);

        manager.setAlignItems(AlignItems.STRETCH);
        rv.setLayoutManager(manager);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        question_title_et.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        question_title_et.setGravity(Gravity.TOP);  //设置 EditText 的 Gravity 为 Top
        question_title_et.setSingleLine(false);  //取消单行显示
        question_title_et.setHorizontallyScrolling(false);  //设置为竖向滑动
        question_title_et.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;  // 监听前的文本
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // temp refers to the edited text itself, so in afterTextChanged its length is the
                // new length.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                selectionStart = question_title_et.getSelectionStart();

                selectionEnd = question_title_et.getSelectionEnd();
                // 超过30字时删除多余字符并提示
                if (temp.length() > 30) {
                    // Example: two characters typed at cursor 10 make the text 32 long with the
                    // cursor at 12; tempSelection is 12 - (32 - 30) = 10, so the two new
                    // characters are deleted and the cursor returns to 10. setText re-enters this
                    // watcher, but the text is then 30 long and this branch is skipped.
                    int tempSelection = selectionStart - (temp.length() - 30);
                    s.delete(tempSelection, selectionEnd);
                    question_title_et.setText(s);
                    question_title_et.setSelection(tempSelection);
                    Toasty.error(mActivity, "您最多能输入30字！", Toast.LENGTH_SHORT, true).show();
                }
                // The next button turns blue once the title has any character and back to fromtxt
                // when empty; that field is looked up later in initView, which works because this
                // runs only on later edits.
                if (temp.length() > 0) {
                    question_editor_next_btn.setTextColor(getResources().getColor(R.color.brilavex_blue));
                } else {
                    question_editor_next_btn.setTextColor(getResources().getColor(R.color.fromtxt));
                }
            }
        });

        TextView question_editor_cancel_btn = (TextView) findViewById(R.id.ll_content);
        // throttleFirst passes the first click and drops others within the next second, so a
        // double tap cannot finish twice or open two action sheets.
        RxView.clicks(question_editor_cancel_btn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        question_editor_next_btn = (TextView) findViewById(R.id.triangle_view);
        RxView.clicks(question_editor_next_btn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ArrayList<BxLableBean.ListBean> checkedLabels = adapter.getCheckedItems();
                lableStr = "";
                // Checks stop at the first failure, in this order: empty title after trimming, no
                // label checked, more than three labels.
                if (TextUtils.isEmpty(question_title_et.getText().toString().trim())) {
                    Toasty.error(mActivity, "请输入话题标题", Toast.LENGTH_SHORT, true).show();
                } else if (checkedLabels.size() == 0) {
                    Toasty.error(QuestionTitleEditorActivity.this, "请选择要想添加的标签", Toast.LENGTH_SHORT, true).show();
                } else if (checkedLabels.size() > 3) {
                    Toasty.error(QuestionTitleEditorActivity.this, "标签最多可选三个哟！", Toast.LENGTH_SHORT, true).show();
                } else {
                    // Example: checked ids 4 and 9 give "4,9," and the substring drops the
                    // trailing comma to leave "4,9"; this branch runs only with at least one label
                    // checked, so there is always a comma to drop.
                    for (int i = 0; i < checkedLabels.size(); i++) {
                        lableStr = lableStr + checkedLabels.get(i).getLabelId() + ",";
                    }
                    lableStr = lableStr.substring(0, lableStr.length() - 1);
                    Log.e("--main--", lableStr + "lableStr");
                    nextDialog();
                }
            }
        });
        adapter = new MarkAdapter(listData);
        adapter.openLoadAnimation();
        rv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void nextDialog() {
        final String[] stringItems = {"文字输入", "语音输入",};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.isTitleShow(false).cancelText(getResources().getColor(R.color.brilavex_red)).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // Position 0 is the text input item and 1 the voice input item, following
                // stringItems; both pass the title and the label string, but under the key
                // bbs_label for QuestionTxtEditActivity and bbsid for MediaRecorder.
                if (position == 0) {
                    Intent intent = new Intent(QuestionTitleEditorActivity.this, QuestionTxtEditActivity.class);

                    intent.putExtra("txt", true);
                    intent.putExtra("title", question_title_et.getText().toString());
                    intent.putExtra("bbs_label", lableStr);
                    startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(QuestionTitleEditorActivity.this, MediaRecorder.class);
                    intent.putExtra("title", question_title_et.getText().toString());
                    intent.putExtra("txt", true);
                    intent.putExtra("bbsid", lableStr);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void setList(List<BxLableBean.ListBean> bean) {
        // Replaces the adapter's items with the presenter's labels; the next click reads the
        // checked ones back through getCheckedItems.
        adapter.setNewData(bean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setLable(SaveLableBean bean) {

    }

    @Override
    public void setAreaList(ArealistBean areaList) {
    }

    @Override
    public void showMsg(String msg) {
        Toasty.success(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading keep exactly one of the loading layout and the list visible.
        loadingLayout.setVisibility(View.VISIBLE);
        rv.setVisibility(View.GONE);

    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        rv.setVisibility(View.VISIBLE);

    }


}
