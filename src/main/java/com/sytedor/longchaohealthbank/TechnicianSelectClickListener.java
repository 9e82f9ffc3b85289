/*
 * Toggles one technician card on the appointment screen. Per-position labels in selectionLabels
 * record each card's state, and selectedIds holds the chosen technician ids. Selecting is refused
 * once the number of ids reaches personCount, while deselecting has no limit and restores the idle
 * or busy status text.
 */
package com.sytedor.longchaohealthbank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytedor.model.AppVersionInfo;
import com.sytedor.util.ToastUtil;

class TechnicianSelectClickListener implements View.OnClickListener{

    final ProjectAppointActivity activity;
    final int position;
    final ImageView imageView;
    final TextView statusText;
    final TextView idText;
    final AppVersionInfo technician;


    TechnicianSelectClickListener(ProjectAppointActivity activity, int position, ImageView imageView, TextView statusText, TextView idText, AppVersionInfo technician){
        this.activity = activity;
        this.position = position;
        this.imageView = imageView;
        this.statusText = statusText;
        this.idText = idText;
        this.technician = technician;
    }

    @Override
    public void onClick(View v) {
        // Any label other than "未选" counts as selected, so a click on that card deselects it.
        if ("未选".equals(activity.selectionLabels.get(position))) {
            // With personCount 2 and two ids already chosen, a third pick only shows a toast.
            if (activity.selectedIds.size() < activity.personCount) {
                imageView
                        .setImageResource(R.drawable.ic_service_person_selected);
                statusText.setText("已选择");
                // The id is the label text after its first three characters, and the same slice is
                // removed on deselect, so the two sides match.
                activity.selectedIds.add(idText.getText()
                        .toString().substring(3));
                // 改变选择状态
                activity.selectionLabels.set(position, "已选");
            } else {// 超过预约人数的话，只能更换服务人
                ToastUtil.show(activity,
                        "预约技师数不能大于预约的人数哦。");
            }
        } else {
            imageView
                    .setImageResource(R.drawable.ic_service_person_select);
            if ("0".equals(technician.getStatus())) {
                statusText.setText("状态：空闲");
            } else {
                statusText.setText("状态：忙碌");
            }
            activity.selectedIds
                    .remove(idText.getText().toString().substring(3));
            // 改变选择状态
            activity.selectionLabels.set(position, "未选");
        }
    }
}
