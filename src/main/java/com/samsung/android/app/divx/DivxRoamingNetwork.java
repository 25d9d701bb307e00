/*
 * Lets the user pick one of three roaming options from a single-choice list. Tapping a row stores
 * its position as the ROAMING_OPTIONS integer in default shared preferences and closes the screen;
 * on opening, the stored value decides which row is checked. mSelected is shared between the click
 * handler and the adapter, which reads it to check exactly one row.
 */
package com.samsung.android.app.divx;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.sec.android.touchwiz.widget.TwRadioButton;

public class DivxRoamingNetwork extends Activity {
    /**
     * Index of the checked row, 0 to 2; starts at 0 and stays 0 when the stored value is outside
     * that range.
     */
    private int mSelected = 0;
    private BaseAdapter mAdapter;
    private SharedPreferences sp;
    
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.divx_roamingnetwork);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ListView listView = (ListView) findViewById(R.id.roamingList);
        
        mAdapter = new MyAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
            {
                // Row position maps one-to-one to the stored value, so tapping row 1 writes 1;
                // commit writes synchronously, so the value is saved before finish returns control
                // to the settings screen, whose onResume reads it.
                mSelected = position;
            
                if(mSelected == 0){
                    if(sp != null){
                     sp.edit().putInt("ROAMING_OPTIONS", 0).commit();
                    }
                }
                else if(mSelected == 1){
                    if(sp != null){
                        sp.edit().putInt("ROAMING_OPTIONS", 1).commit();
                    }
                }
                else if(mSelected == 2){
                    if(sp != null){
                        sp.edit().putInt("ROAMING_OPTIONS", 2).commit();
                    }
                }
            finish();
            }
        });
        
        // Absent key defaults to 0, checking the auto-download row; for example a stored 2 sets
        // mSelected to 2 and checks the always-reject row.
        int nPrefVal = sp.getInt("ROAMING_OPTIONS", 0);
        if(nPrefVal == 0)
            mSelected = 0;
        else if(nPrefVal == 1)
            mSelected = 1;
        else if(nPrefVal == 2)
            mSelected = 2;
                
        // Redraws the rows so the restored selection is shown as checked.
        mAdapter.notifyDataSetChanged();
    }
    
    class MyAdapter extends BaseAdapter{
        /**
         * Taken from the activity when the adapter is constructed in onCreate.
         */
        private LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public MyAdapter(){ }
        
        public View getView (int position, View convertView, ViewGroup parent){
            // Reuses a recycled row when the list supplies one and inflates a new row only when
            // none is given.
            View view = convertView;
            if(view == null)
                view = mInflater.inflate(R.layout.roamingnetwork_item, null);
            TwRadioButton radioBtnChecked = (TwRadioButton)view.findViewById(R.id.roaming_network);


            // Any position other than 0 or 1 gets the always-reject label; with getCount returning
            // 3, that is only position 2.
            if(position == 0){
                radioBtnChecked.setText(R.string.roaming_option_auto_download);
            } else if(position == 1){
                radioBtnChecked.setText(R.string.roaming_option_manual);
            } else {
                radioBtnChecked.setText(R.string.roaming_option_always_reject);
            }
            // Sets the checked state both ways because a recycled row keeps whatever state it had
            // for its previous position.
            if(position == mSelected)
                radioBtnChecked.setChecked(true);
            else
                radioBtnChecked.setChecked(false);
            
            return view;
        }

        public int getCount() {            
            return 3;
        }

        /**
         * Rows carry no data objects or ids; the click handler works from the position alone.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }
    }
}
