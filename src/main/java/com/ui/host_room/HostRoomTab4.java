/*
 * Inflates the room_tab4 layout as a room tab and wires click listeners on its five buttons. The
 * listeners on tab4_btn5 and tab4_btn6 start the Settings and OfficialWeb activities from the host
 * activity. All the wiring happens in onCreateView, so the fields point at the buttons of the
 * newest view.
 */
package com.ui.host_room;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quavitia.skydance.R;
import com.ui.more.OfficialWeb;
import com.ui.more.Settings;

public class HostRoomTab4 extends Fragment {

	private Button tab4_btn1;

	private Button tab4_btn2;
	private Button tab4_btn4;
	private Button tab4_btn5;
	private Button tab4_btn6;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out
				.println("##################HostRoomTab4--------onCreateView()#########################");

		View view = inflater.inflate(R.layout.room_tab4, container, false);

		init_tab4_btn(view);

		return view;
	}

	/**
	 * Each lookup needs the view just inflated in onCreateView, as the ids belong to the room_tab4
	 * layout.
	 */
	private void init_tab4_btn(View view) {
		tab4_btn1 = (Button) view.findViewById(R.id.tab4_btn1);
		tab4_btn2 = (Button) view.findViewById(R.id.tab4_btn2);
		tab4_btn4 = (Button) view.findViewById(R.id.tab4_btn4);
		tab4_btn5 = (Button) view.findViewById(R.id.tab4_btn5);
		tab4_btn6 = (Button) view.findViewById(R.id.tab4_btn6);

		tab4_btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}

		});

		tab4_btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}

		});

		tab4_btn4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}

		});

		tab4_btn5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses getActivity() as the context, so the intent is built only while the
				// fragment is attached to its activity.
				Intent intent = new Intent(getActivity(), Settings.class);
				startActivity(intent);
			}

		});

		tab4_btn6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), OfficialWeb.class);
				startActivity(intent);
			}

		});
	}
}
