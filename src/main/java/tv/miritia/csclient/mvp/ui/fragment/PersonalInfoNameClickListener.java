/*
 * Forwards a click to PersonalInfoFragment.onViewClicked with the clicked view. The
 * DebouncingOnClickListener base drops rapid repeat clicks, so doClick runs at most once per
 * burst.
 */
package tv.miritia.csclient.mvp.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalInfoNameClickListener extends DebouncingOnClickListener {
    final PersonalInfoFragment_ViewBinding binding;
    final PersonalInfoFragment fragment;

    PersonalInfoNameClickListener(PersonalInfoFragment_ViewBinding binding, PersonalInfoFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
