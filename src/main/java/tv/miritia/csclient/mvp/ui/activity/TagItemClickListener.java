/*
 * Toggles the tapped tag in CustomScenePortraitActivity and caps the selection at three tags. It
 * keeps each TagInfo's selected flag in step with the selectedTags list, then refreshes
 * tagAdapter.
 */
package tv.miritia.csclient.mvp.ui.activity;

import android.view.View;

import tv.miritia.csclient.mvp.model.entity.account.TagInfo;
import tv.miritia.csclient.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

class TagItemClickListener implements BaseQuickAdapter.OnItemClickListener {
   final  CustomScenePortraitActivity activity;

   TagItemClickListener(CustomScenePortraitActivity activity) {
      this.activity=activity;
   }

   @Override
   public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      final TagInfo info = activity.visibleTags.get(position);

      // At the cap only deselection is allowed: a tag already in the list is unflagged and
      // removed, taking the count from 3 to 2. Any other tap shows a toast about the three-tag
      // limit.
      if ( activity.selectedTags.size() >= 3) {
         if (activity.selectedTags.contains(info)) {
            info.setSelected(!info.isSelected());
            activity.selectedTags.remove(info);
          activity.tagAdapter.notifyDataSetChanged();
         } else {
            ToastUtil.showToast("最多只能选择3个标签");
         }
      } else { 
         // Below the cap the flag is flipped first and the list then follows it. For example, with
         // two tags selected, tapping an unselected tag flags it and adds it, reaching three.
         info.setSelected(!info.isSelected());

         if (!info.isSelected()  && activity.selectedTags.contains(info)) {
            activity.selectedTags.remove(info);
         } else if (info.isSelected() && !activity.selectedTags.contains(info)) {
            activity.selectedTags.add(info);
         }

        activity.tagAdapter.notifyDataSetChanged();
      }
   }
}
