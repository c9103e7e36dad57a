/*
 * Lists stored collection entries in my_history_item rows with a checkbox used for multi-select
 * deletion. checkList keeps one Boolean per item in datas, in the same order. The constructor and
 * setNewData rebuild it with all entries false, and checkbox events and switchAllChecked write to
 * it. setEditState shows or hides the checkboxes, and getRemoveItem returns the entries whose flag
 * is true.
 */
package cn.brilavex.now.brilavex.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.db.MyCollection;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionAdapter extends BaseQuickAdapter<MyCollection, BaseViewHolder> {

    /**
     * Controls checkbox visibility; convert reads it and setEditState redraws every row when it
     * changes.
     */
    private boolean editState = false;
    /**
     * Indexed by adapter position, so its size must match datas; only the constructor and
     * setNewData resize it.
     */
    private ArrayList<Boolean> checkList = new ArrayList<>();   // 标志选择状态
    /**
     * Toggled by switchAllChecked and not tied to the individual flags.
     */
    private boolean isAllChecked = false;
    /**
     * Points at the same list the base adapter displays, so getRemoveItem's indices match the
     * rows.
     */
    private List<MyCollection> datas = new ArrayList<>();

    public MyCollectionAdapter(List<MyCollection> data) {
        super(R.layout.my_history_item, data);
        this.datas = data;
        clearCheckedList();
    }

    @Override
    public void setNewData(List<MyCollection> data) {
        super.setNewData(data);
        // datas is updated before clearCheckedList so the flags are sized to the new list.
        this.datas = data;
        clearCheckedList();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollection item) {
        helper.setText(R.id.tv_item_title, item.realmGet$title())
                .setText(R.id.tv_item_date, item.realmGet$time())
                .setText(R.id.tv_item_type, item.realmGet$type())
                .setText(R.id.tv_item_player, item.realmGet$labelB());

        Glide.with(mContext).load(item.realmGet$img()).crossFade().into((ImageView) helper.getView(R.id.iv_pic));

        CheckBox view = helper.getView(R.id.cb_item);
        view.setVisibility(editState ? View.VISIBLE : View.GONE);

        // The listener stores a change under the position held in the checkbox's tag.
        helper.setOnCheckedChangeListener(R.id.cb_item, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkList.set((Integer) buttonView.getTag(), isChecked);
            }
        });
        // The tag must be updated before setChecked, because setChecked can fire the listener,
        // which would otherwise write this value into the old position of a recycled row.
        helper.setTag(R.id.cb_item, helper.getPosition());
        helper.setChecked(R.id.cb_item, checkList.get(helper.getPosition()));
    }

    public void setEditState(boolean editState) {
        this.editState = editState;
        notifyDataSetChanged();
    }

    private void clearCheckedList() {
        checkList.clear();
        for (int i = 0; i < datas.size(); i++) {
            checkList.add(false);
        }
    }

    public void switchAllChecked() {
        isAllChecked = !isAllChecked;
        // The first call checks every entry and the next clears them all, whatever the single
        // flags held before.
        for (int i = 0; i < checkList.size(); i++) {
            checkList.set(i, isAllChecked);
        }
        notifyDataSetChanged();
    }


    /**
     * Walks checkList in step with datas; with no box checked it returns an empty list.
     */
    public ArrayList<MyCollection> getRemoveItem() {
        ArrayList<MyCollection> list = new ArrayList<>();
        for (int i = 0; i < checkList.size(); i++) {
            if (checkList.get(i)) {
                list.add(datas.get(i));
            }
        }
        return list;
    }
}
