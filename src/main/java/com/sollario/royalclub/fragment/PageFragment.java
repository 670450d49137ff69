/*
 * Shows one page of a KYC flow, displaying either a start card or a pending card and reporting
 * button taps as EventBus events. newInstance stores the page number and a last-page flag in the
 * arguments. onActivityCreated reads them, after onCreateView has found the views, and picks which
 * card is visible. The button listeners post AppEvents for whichever subscriber handles
 * PROCEED_KYC and FINISH_KYC.
 */
package com.sollario.royalclub.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.sollario.royalclub.R;
import com.sollario.royalclub.config.AppConstants;
import com.sollario.royalclub.utils.AppEvents;
import com.sollario.royalclub.utils.Util;

import org.greenrobot.eventbus.EventBus;

public class PageFragment extends Fragment{
    private CardView kycPendingLayout,kycStartLayout;
    private Button provideDTL_BTN,finishKycBTN;
    private CheckBox kycConsentCHK;




    /**
     * The "isLast" key is added only when isLast is true, because the page checks whether the key
     * is present rather than reading its value.
     */
    public static PageFragment newInstance(int num, boolean isLast) {
        PageFragment pageFragment = new PageFragment();
        Bundle bdl = new Bundle();
        bdl.putInt("page", num);
        if(isLast){
            bdl.putBoolean("isLast",true);
        }
        pageFragment.setArguments(bdl);
        return pageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_page, container, false);

        /** Initiate View **/
        kycPendingLayout = v.findViewById(R.id.kyc_pending_layout);
        kycStartLayout = v.findViewById(R.id.start_kyc_layout);
        provideDTL_BTN = v.findViewById(R.id.provide_details_btn);
        finishKycBTN = v.findViewById(R.id.finish_kyc_btn);
        kycConsentCHK = v.findViewById(R.id.kyc_details_consent_chkbox);

        /** Click Listener **/
        provideDTL_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts PROCEED_KYC straight away, with no consent check.
                EventBus.getDefault().post(new AppEvents(AppConstants.PROCEED_KYC));
            }
        });

        finishKycBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing requires the consent box to be ticked; otherwise a toast asks for it
                // and no event is posted.
                if(kycConsentCHK.isChecked()){
                    EventBus.getDefault().post(new AppEvents(AppConstants.FINISH_KYC));
                }else {
                    Util.customToast(getContext(),"Please Checked the 'I consent to share my KYC details' box.");
                }


            }
        });

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // The arguments must come from newInstance. On the last page the pending card is shown and
        // the start card hidden; every other page does the reverse.
        Bundle bundle = getArguments();
        int page = bundle.getInt("page", 0);
        if(bundle.containsKey("isLast")){
            kycPendingLayout.setVisibility(View.VISIBLE);
            kycStartLayout.setVisibility(View.GONE);
        }else{
            kycPendingLayout.setVisibility(View.GONE);
            kycStartLayout.setVisibility(View.VISIBLE);
        }
    }
}
