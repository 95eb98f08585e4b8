/*
 * Shows five user details passed in as arguments and lets the user confirm them. newInstance
 * stores name, phone number, email, date of birth and address in the argument bundle under fixed
 * keys. initLayout reads them back by the same keys into matching text views and wires the confirm
 * button to the host's listener. After a configuration change the layout is inflated again into
 * the same root view and bound again. Orientation is left to the user while the view exists and
 * handed back to the system default on detach.
 */
package com.samsung.android.samsungpass.partner.tid;

import androidx.fragment.app.Fragment;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.common.activity.BaseFragment;
import com.samsung.android.samsungpass.common.util.Logger2;

public class ConfirmUserInfoFragment extends BaseFragment {

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Set in onAttach only when the host implements ConfirmListener; the confirm button calls it
     * without a null check.
     */
    private ConfirmListener listener;

    /**
     * These keys must match the ones initLayout reads, including the capitalised "Name".
     */
    public static Fragment newInstance(
            String name, String phoneNumber, String emailAddress, String dateOfBirth, String address) {
        ConfirmUserInfoFragment fragment = new ConfirmUserInfoFragment();
        Bundle data = new Bundle();
        data.putString("Name", name);
        data.putString("phoneNumber", phoneNumber);
        data.putString("emailAddress", emailAddress);
        data.putString("dateOfBirth", dateOfBirth);
        data.putString("address", address);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.info("ConfirmUserInfoFragment", "onCreateView");

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

        View layout = inflater.inflate(R.layout.fragment_tid_confirm_user_information, container, false);
        // Without arguments the layout is returned unbound, with empty text views and no handler
        // on the confirm button.
        if (getArguments() == null) {
            Logger2.error("ConfirmUserInfoFragment", "onCreateView - bundle is null");
        } else {
            initLayout(layout);
        }
        return layout;
    }

    @Override
    public void onAttach(Context context) {
        Logger2.info("ConfirmUserInfoFragment", "onAttach");
        super.onAttach(context);

        if (context instanceof ConfirmListener) {
            listener = (ConfirmListener) context;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger2.info("ConfirmUserInfoFragment", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // The old root is emptied and reused as the parent, so the new layout is inflated into it
        // in place.
        ViewGroup container = (ViewGroup) getView();
        if (container != null) {
            container.removeAllViewsInLayout();
        }
        // Binds from the arguments again, so it relies on them being present as newInstance sets
        // them.
        initLayout(LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tid_confirm_user_information, container));
    }

    @Override
    public void onDetach() {
        Logger2.info("ConfirmUserInfoFragment", "onDetach");
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        super.onDetach();
    }

    private void initLayout(View v) {
        Logger2.info("ConfirmUserInfoFragment", "initLayout");
        // Missing keys give null strings, which leave the matching text views empty.
        final Bundle data = getArguments();
        ((TextView) v.findViewById(R.id.name)).setText(data.getString("Name"));
        ((TextView) v.findViewById(R.id.phone_number)).setText(data.getString("phoneNumber"));
        ((TextView) v.findViewById(R.id.email_address)).setText(data.getString("emailAddress"));
        ((TextView) v.findViewById(R.id.date_of_birth)).setText(data.getString("dateOfBirth"));
        ((TextView) v.findViewById(R.id.address)).setText(data.getString("address"));

        v.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
    }

}
