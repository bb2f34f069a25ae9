package com.ralsadex.rsapps.md;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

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
import org.robolectric.annotation.Config;

/** The map of a team member: an ASM opens it from the home's team pager. */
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

	/** An ASM taps the map icon of an SPV on the home's team pager and sees the SPV's last position. */
	@Test
	public void asmSeesTheLastPositionOfAnSpv() throws Exception {
		AppDriver d = new AppDriver();
		d.login("RS", "asm.peta@mail.example", "asm12345");
		// The team pager's map icon of the SPV (after the SPV's photo).
		d.run("click #4");
		assertEquals(MapsActivity.class, d.top().getClass());
		assertEquals(List.of("-6.2001,106.8167"), marked(d));
		d.run("drawer");
		assertTrue(d.texts().toString(), d.texts().toString().contains("Rudi Hartanto"));
	}
}
