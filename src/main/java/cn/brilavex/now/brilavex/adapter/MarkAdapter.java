/*
 * Lets the user tick labels, one checkable rb_mark per row, and collect the ticked ones. checkList
 * holds one flag per position of datas. convert reads a flag to set each row, the row's check
 * listener writes it back, switchAllChecked flips all flags, and getCheckedItems returns the datas
 * entries whose flag is true. The constructor and setNewData both rebuild checkList to the new
 * list size.
 */
package cn.brilavex.now.brilavex.adapter;

import android.widget.CompoundButton;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.BxLableBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class MarkAdapter extends BaseQuickAdapter<BxLableBean.ListBean, BaseViewHolder> {

    private ArrayList<Boolean> checkList = new ArrayList<>();
    /**
     * Toggled by switchAllChecked; individual ticks don't change it, so the next call sets every
     * flag to the opposite of its last value.
     */
    private boolean isAllChecked = false;
    private List<BxLableBean.ListBean> datas = new ArrayList<>();


    public MarkAdapter(List bean) {
        super(R.layout.mark_item, bean);
        // datas is the same list object the base adapter received, so positions match between the
        // two.
        this.datas = bean;
        clearCheckedList();
    }

    @Override
    public void setNewData(List<BxLableBean.ListBean> data) {
        // checkList is rebuilt to the new size here. convert and getCheckedItems index it by
        // position, so a size mismatch throws.
        super.setNewData(data);
        this.datas = data;
        clearCheckedList();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BxLableBean.ListBean item) {
        // The tag is set before setChecked below, so if setChecked fires this listener on a
        // recycled row it writes the same value back to the current position, not to the row's old
        // one.
        helper.setOnCheckedChangeListener(R.id.rb_mark, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The tag holds the adapter position stored by setTag during convert.
                checkList.set((Integer) buttonView.getTag(), isChecked);
                // Only warns, and the check is kept. The toast shows whenever more than three are
                // checked after a change.
                if(getCheckedItems().size()>3){
                    Toasty.error(helper.convertView.getContext(),"标签最多可选三个哟！", Toast.LENGTH_SHORT, true).show();

                }
            }
        });
        helper.setTag(R.id.rb_mark, helper.getPosition());
        helper.setChecked(R.id.rb_mark, checkList.get(helper.getPosition()));
        helper.setText(R.id.rb_mark, item.getLabelName());


    }

    private boolean editState = false;

    public void setEditState(boolean editState) {
        this.editState = editState;
        notifyDataSetChanged();
    }


    /**
     * Adds one false flag per item, e.g. five labels give [false, false, false, false, false].
     */
    private void clearCheckedList() {
        checkList.clear();
        for (int i = 0; i < datas.size(); i++) {
            checkList.add(false);
        }
    }

    /**
     * The first call ticks every row and the second unticks them all; the screen then redraws from
     * the flags.
     */
    public void switchAllChecked() {
        isAllChecked = !isAllChecked;
        for (int i = 0; i < checkList.size(); i++) {
            checkList.set(i, isAllChecked);
        }
        notifyDataSetChanged();
    }

    /**
     * Scans checkList in list order, so the result keeps the labels' order in datas; an empty list
     * returns an empty result.
     */
    public ArrayList<BxLableBean.ListBean> getCheckedItems() {
        ArrayList<BxLableBean.ListBean> result = new ArrayList<>();
        for (int i = 0; i < checkList.size(); i++) {
            if (checkList.get(i)) {
                result.add(datas.get(i));
            }
        }
        return result;
    }


}
