package com.ralsadex.rsapps.md;

import static com.ralsadex.rsapps.md.MdSteps.row;
import static com.ralsadex.rsapps.md.MdSteps.store;
import static com.ralsadex.rsapps.md.MdSteps.today;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.ralsadex.rsapps.AppDriver;
import com.ralsadex.rsapps.MapsActivity;
import com.ralsadex.rsapps.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The map of a sales user: the day's positions shown by the hours picked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = MdSteps.SCREEN)
public class MapsTest {

	/** The positions marked on the screen's map, as "lat,long". */
	private static List<String> marked(AppDriver d) {
		SupportMapFragment f = (SupportMapFragment) ((FragmentActivity) d.top()).getSupportFragmentManager()
				.findFragmentById(R.id.map);
		List<String> out = new ArrayList<>();
		f.getMapAsync(map -> {
			for (Marker m : map.getMarkers()) out.add(m.getPosition().latitude + "," + m.getPosition().longitude);
		});
		return out;
	}

	@Test
	public void positionsOfPickedHourAreMarked() throws Exception {
		String email = "f" + MdSteps.serial() + "@mail.example";
		store().add("lokasi", row("email", email, "tanggal", today(), "jam", "08:10", "lat", "-6.91", "long", "107.61"));
		store().add("lokasi", row("email", email, "tanggal", today(), "jam", "09:20", "lat", "-6.92", "long", "107.62"));
		store().add("lokasi", row("email", email, "tanggal", today(), "jam", "09:45", "lat", "-6.93", "long", "107.63"));
		AppDriver d = new AppDriver();
		d.login("MD", "MD001", "md123456");
		d.start(new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class).putExtra("latlong", "-6.9,107.6")
				.putExtra("email", email).putExtra("nama", "Gita Maharani").putExtra("updated", "08:00"));
		assertEquals(List.of("-6.9,107.6"), marked(d));

		MdSteps.pickToday(d);
		assertEquals(View.VISIBLE, d.top().findViewById(R.id.clock08).getVisibility());
		assertEquals(View.VISIBLE, d.top().findViewById(R.id.clock09).getVisibility());
		assertEquals(View.INVISIBLE, d.top().findViewById(R.id.clock10).getVisibility());

		d.run("click clock09");
		assertEquals(List.of("-6.92,107.62", "-6.93,107.63"), marked(d));
	}
}
