/*
 * Builds a pager in which each page shows one entry from a JSON array: a header row for that
 * entry, then one row for each member of its nested "proarray" list, all drawn as code-built rows
 * inside the inflated layout. Each row has a circular profile photo loaded with Glide, a text
 * block, and optional graph and map icons. Tapping a photo or a graph icon zooms a shared overlay
 * view out from the tapped thumbnail; tapping the overlay zooms it back. Both zooms use the one
 * animator field, so starting either cancels any zoom still running.
 */
package com.ralsadex.rsapps.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralsadex.rsapps.MapsActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.model.RegisterModel;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import org.json.JSONArray;
import org.json.JSONException;

public class CustomPagerTeamASMAdapter extends PagerAdapter {

	 /**
	  * Used to inflate pages, create the row views, start Glide loads and launch the map activity.
	  */
	 private Context mContext;
	 /**
	  * Supplies the "jabatan" that picks the text-column weight and the "kode" that marks the
	  * matching row in green.
	  */
	 private RegisterModel rm;
	 private JSONArray data;
	 /**
	  * Host-owned views shared by every page: the graph and its container shown by the graph zoom,
	  * the full-size image view shown by the photo zoom, and the view whose visible bounds set
	  * where both zooms end.
	  */
	 private GraphView graph;
	 private RelativeLayout layGraph;
	 private ImageView expandedImageView;
	 private View viewRel;
	 /**
	  * Pixel size used both as each row's height and as the side of the square photo frame.
	  */
	 private int pxWidth;
	 /**
	  * Animation in progress, or null; both zoom methods read it and clear it from their
	  * listeners.
	  */
	 private Animator mCurrentAnimator;
	    
	 /**
	  * Stores the host views and data; no views are built until the pager asks for a page.
	  */
	 public CustomPagerTeamASMAdapter(Context mContext, JSONArray data,RegisterModel rm,GraphView graph,RelativeLayout layGraph,ImageView expandedImageView, View viewRel,int pxWidth) {
	        this.mContext = mContext;
	        this.rm=rm;
	        this.data=data;
	        this.graph=graph;
	        this.layGraph=layGraph;
	        this.expandedImageView=expandedImageView;
	        this.viewRel=viewRel;
	        this.pxWidth=pxWidth;
	    }
	    
	 /**
	  * Builds page number position from data[position], adds it to the container and returns the
	  * page root, which is also the key that isViewFromObject checks.
	  */
	 @Override
	 public Object instantiateItem(ViewGroup container, final int position) {
	        LayoutInflater inflater = LayoutInflater.from(mContext);
	        // The layout is inflated with attachToRoot false because it is added to the container
	        // by hand once all rows are built.
	        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.pager_team_asm_spv, container, false);
		
			// Weights of a row's three columns: photo 2, text bobot, buttons 2. These sum to
			// bobotAll, so 2+3+2=7 by default or for "SPV", and 2+4+2=8 for "PRO".
			float bobot=3f;
			float bobotAll=7f;
			if(rm.getJabatan().equalsIgnoreCase("PRO")){
				bobot=4f;
				bobotAll=8f;
			}else if(rm.getJabatan().equalsIgnoreCase("SPV")){
				bobot=3f;
				bobotAll=7f;
			}
			
			LinearLayout utama=(LinearLayout)layout.findViewById(R.id.utamaasm);
			// Clears any children declared in the layout so that only the rows built below appear.
			utama.removeAllViews();
			
			// Normal and highlighted rows get separate param objects with the same values: full
			// width, pxWidth tall, 10 px bottom margin. Each one is shared by every row that uses
			// it.
			LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,pxWidth);
		    layParams.setMargins(0, 0, 0, 10);
		    
		    LinearLayout.LayoutParams layParamsASM = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,pxWidth);
		    layParamsASM.setMargins(0, 0, 0, 10);
		    
		    //parameters image profile
		    LinearLayout.LayoutParams param0 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
		    param0.weight=2f;
		    
			// Square frame, pxWidth on each side, for the circular background behind a photo.
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(pxWidth,pxWidth);
			
			RelativeLayout.LayoutParams paramASM = new RelativeLayout.LayoutParams(pxWidth,pxWidth);
			
			//parameters profile
		    LinearLayout.LayoutParams param00 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
		    // The text column's width comes only from its weight, since its base width is 0.
		    param00.weight=bobot;
		    param00.gravity=Gravity.CENTER_VERTICAL;
		    param00.setMargins(10, 5, 10, 5);
		    
		    
			//parameters buttons
		    LinearLayout.LayoutParams param000 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
		    // Button column: weight 2, with its content centered.
		    param000.weight=2f;
		    param000.gravity=Gravity.CENTER;
		    
		    LinearLayout.LayoutParams param10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		    param10.setMargins(0, 0, 10, 0);
		    
		    //parameter line
		    LinearLayout.LayoutParams parLine = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,200);
			
		    // Each getString below throws JSONException if its key is missing. The catch stops the
		    // build at that point, and the rows added so far stay on the page.
		    try {
				// "proarray" holds a JSON array encoded as a string, so it is parsed a second time
				// here. Its length sets how many member rows follow the header.
				JSONArray proarray=new JSONArray(data.getJSONObject(position).getString("proarray"));
				    int lengthPRO=proarray.length();
				    // Slot 0 of each array holds the header row's views, and slot dd+1 holds
				    // member dd's. For example, 3 members need 4 slots.
				    ImageView[] imgProfile=new ImageView[lengthPRO+1];
					ImageView[] imgProfileGraph=new ImageView[lengthPRO+1];
					ImageView[] imgProfileMap=new ImageView[lengthPRO+1];
					TextView[] info=new TextView[lengthPRO+1];
					TextView[] unit=new TextView[lengthPRO+1];
					
					LinearLayout linParent=new LinearLayout(mContext);
					// With a weight sum of bobotAll, the three columns split the row in the fixed
					// ratio 2 : bobot : 2.
					linParent.setWeightSum(bobotAll);
					linParent.setOrientation(LinearLayout.HORIZONTAL);
					
					LinearLayout linleft=new LinearLayout(mContext);
					linleft.setLayoutParams(param0);
			    	linleft.setGravity(Gravity.CENTER);
			    	RelativeLayout relimg=new RelativeLayout(mContext);
			    	relimg.setGravity(Gravity.CENTER);
					LinearLayout linlefttxt=new LinearLayout(mContext);
			    	linlefttxt.setLayoutParams(param00);
			    	linlefttxt.setOrientation(LinearLayout.VERTICAL);
			    	LinearLayout linleftbut=new LinearLayout(mContext);
			    	linleftbut.setLayoutParams(param000);
			    	linleftbut.setOrientation(LinearLayout.HORIZONTAL);
			    	
			    	// setBackground exists only from API 16, so older devices use the older
			    	// setBackgroundDrawable. Both branches otherwise do the same thing.
			    	if (Build.VERSION.SDK_INT < 16) {
			    		relimg.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_shape_spv));
			    		relimg.setLayoutParams(param);
			    		linParent.setLayoutParams(layParams);
			    	} else if (Build.VERSION.SDK_INT >= 16){
			    		relimg.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_spv));
			    		relimg.setLayoutParams(param);
			    		linParent.setLayoutParams(layParams);
			    	}
			    	
			    	// Shows the "man" drawable until glideCloud replaces it with the loaded
			    	// circular photo.
			    	imgProfile[0]=new ImageView(mContext);
			    	imgProfile[0].setPadding(20, 20, 20, 20);
			    	imgProfile[0].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			    	imgProfile[0].setImageResource(R.drawable.man);
			    	
			    	// The photo URL is built from the entry's email with ".jpg" added. It is final
			    	// so the click listener can pass the same URL to the zoom.
			    	final String destinationX="https://profiles.example:9999/profile/"+data.getJSONObject(position).getString("email")+".jpg";
			    	glideCloud(destinationX,imgProfile[0]);
			    	
			    	
			    	// Tapping the header photo zooms it into expandedImageView, which then loads
			    	// the full image from the same URL.
			    	imgProfile[0].setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							zoomImageFromThumb(imgProfile[0], expandedImageView, viewRel,destinationX);
						}
					});
			    	
			    	// The join and resign lines stay empty when the dates are "0000-00-00" and
			    	// "9999-12-31"; any other value is shown with its label.
			    	String tgjoin="";
			    	String tgresign="";
			    	
			    	if(!data.getJSONObject(position).getString("joindate").equalsIgnoreCase("0000-00-00")){
			    		tgjoin="Join : "+data.getJSONObject(position).getString("joindate");
			    	}
			    	if(!data.getJSONObject(position).getString("enddate").equalsIgnoreCase("9999-12-31")){
			    		tgresign="Resign : "+data.getJSONObject(position).getString("enddate");
			    	}
			    	
			    	// Makes five text lines: jabatan; kodenew and nama; phone; join; resign. Empty
			    	// join or resign values still leave their line breaks.
			    	String infoSPV=data.getJSONObject(position).getString("jabatan")+"\n"+
							data.getJSONObject(position).getString("kodenew")+" "+
							data.getJSONObject(position).getString("nama")+"\n"+
							"Tlp : "+data.getJSONObject(position).getString("tlp")+"\n"+tgjoin+"\n"+tgresign;
			    	
			    	info[0]=new TextView(mContext);
			    	info[0].setText(infoSPV);
			    	info[0].setPadding(10, 0, 0, 0);
			    	info[0].setTextSize(10);
			    	info[0].setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
			    	
			    	// Only a "PRO" entry shows its unit; for other roles the unit label has empty
			    	// text but is still added.
			    	String unitPro="";
			    	if(data.getJSONObject(position).getString("jabatan").equalsIgnoreCase("PRO")){
			    		unitPro="Unit\n"+data.getJSONObject(position).getString("unit");
			    	}
			    	
			    	// These values are read now into final locals so the click listeners below can
			    	// capture them.
			    	final String dataGraphX=data.getJSONObject(position).getString("dataGraph");
			    	final String latlongX=data.getJSONObject(position).getString("latlong");
			    	final String updatedX=data.getJSONObject(position).getString("updated");
			    	final String namaX=data.getJSONObject(position).getString("nama");
			    	
			    	unit[0]=new TextView(mContext);
			    	unit[0].setText(unitPro);
			    	unit[0].setTextSize(10);
			    	unit[0].setPadding(0, 0, 5, 0);
			    	unit[0].setGravity(Gravity.CENTER);
			    	
					imgProfileGraph[0]=new ImageView(mContext);
					imgProfileGraph[0].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					imgProfileGraph[0].setPadding(5, 0, 0, 0);
					imgProfileGraph[0].setImageResource(R.drawable.line_graph);
					imgProfileGraph[0].setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The graph icon passes the entry's "dataGraph" string, which
							// zoomGraphFromThumb parses as the points of the series.
							zoomGraphFromThumb(imgProfileGraph[0], graph, viewRel,dataGraphX,layGraph);
						}
					});
					
					
					imgProfileMap[0]=new ImageView(mContext);
					imgProfileMap[0].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					imgProfileMap[0].setPadding(5, 0, 0, 0);
					imgProfileMap[0].setImageResource(R.drawable.map);
					imgProfileMap[0].setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Opens MapsActivity with the entry's position, name and update time.
							// The email extra is always passed as an empty string here.
							Intent intent = new Intent(mContext, MapsActivity.class);
							intent.putExtra("latlong", latlongX);
							intent.putExtra("email", "");
							intent.putExtra("nama", namaX);
							intent.putExtra("updated", updatedX);
							mContext.startActivity(intent);
						}
					});
					
			    	// Puts the row together: photo in its circle frame, text, then the unit label
			    	// followed by any icons.
			    	relimg.addView(imgProfile[0]);
					linleft.addView(relimg);
					linlefttxt.addView(info[0]);
					linleftbut.addView(unit[0]);
						   // A "PRO" header gets the graph icon plus the map icon when latlong is
						   // not empty. Any other role gets only the map icon, under the same
						   // latlong rule.
						   if(data.getJSONObject(position).getString("jabatan").equalsIgnoreCase("PRO")){
							   linleftbut.addView(imgProfileGraph[0]);
							   if(!latlongX.equalsIgnoreCase("")){
								   linleftbut.addView(imgProfileMap[0]);
							   }
						   }else{
							   if(!latlongX.equalsIgnoreCase("")){
								   linleftbut.addView(imgProfileMap[0]);
							   }
						   }
					linParent.addView(linleft);
					linParent.addView(linlefttxt);
					linParent.addView(linleftbut);
			    	utama.addView(linParent);
									    	
					// Builds one row per proarray member, in array order, with the same
					// three-column layout as the header.
					for(int dd=0;dd<lengthPRO;dd++){
						
						LinearLayout linPro0=new LinearLayout(mContext);
						linPro0.setWeightSum(bobotAll);
						linPro0.setOrientation(LinearLayout.HORIZONTAL);
						
						LinearLayout linleft0=new LinearLayout(mContext);
				    	linleft0.setLayoutParams(param0);
				    	linleft0.setGravity(Gravity.CENTER);
				    	RelativeLayout relimg0=new RelativeLayout(mContext);
				    	relimg0.setGravity(Gravity.CENTER);
						LinearLayout linlefttxt0=new LinearLayout(mContext);
				    	linlefttxt0.setLayoutParams(param00);
				    	linlefttxt0.setOrientation(LinearLayout.VERTICAL);
				    	LinearLayout linleftbut0=new LinearLayout(mContext);
				    	linleftbut0.setLayoutParams(param000);
				    	linleftbut0.setOrientation(LinearLayout.HORIZONTAL);

				    	// Picks the photo background by role: "ASM" uses circle_shape_apm, "SPV"
				    	// uses circle_shape_spv, and any other role uses circle_shape_pro. A
				    	// member whose "kode" equals rm's kode (ignoring case) gets
				    	// circle_shape_green and the highlighted row params instead.
				    	if (Build.VERSION.SDK_INT < 16) {
				    		if(proarray.getJSONObject(dd).getString("jabatan").equalsIgnoreCase("ASM")){
					    		if(proarray.getJSONObject(dd).getString("kode").equalsIgnoreCase(rm.getKode())){
					    			relimg0.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_shape_green));
					    			relimg0.setLayoutParams(paramASM);
					    			linPro0.setLayoutParams(layParamsASM);
					    		}else{
					    			relimg0.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_shape_apm));
					    			relimg0.setLayoutParams(param);
					    			linPro0.setLayoutParams(layParams);
					    		}
							} else if(proarray.getJSONObject(dd).getString("jabatan").equalsIgnoreCase("SPV")){
								if(proarray.getJSONObject(dd).getString("kode").equalsIgnoreCase(rm.getKode())){
					    			relimg0.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_shape_green));
					    			relimg0.setLayoutParams(paramASM);
					    			linPro0.setLayoutParams(layParamsASM);
					    		}else{
					    			relimg0.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_shape_spv));
					    			relimg0.setLayoutParams(param);
					    			linPro0.setLayoutParams(layParams);
					    		}
							} else {
								if(proarray.getJSONObject(dd).getString("kode").equalsIgnoreCase(rm.getKode())){
					    			relimg0.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_shape_green));
					    			relimg0.setLayoutParams(paramASM);
					    			linPro0.setLayoutParams(layParamsASM);
					    		}else{
					    			relimg0.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_shape_pro));
					    			relimg0.setLayoutParams(param);
					    			linPro0.setLayoutParams(layParams);
					    		}
							}
				    	} else if (Build.VERSION.SDK_INT >= 16){
				    		if(proarray.getJSONObject(dd).getString("jabatan").equalsIgnoreCase("ASM")){
					    		if(proarray.getJSONObject(dd).getString("kode").equalsIgnoreCase(rm.getKode())){
					    			relimg0.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_green));
					    			relimg0.setLayoutParams(paramASM);
					    			linPro0.setLayoutParams(layParamsASM);
					    		}else{
					    			relimg0.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_apm));
					    			relimg0.setLayoutParams(param);
					    			linPro0.setLayoutParams(layParams);
					    		}
							} else if(proarray.getJSONObject(dd).getString("jabatan").equalsIgnoreCase("SPV")){
					    		if(proarray.getJSONObject(dd).getString("kode").equalsIgnoreCase(rm.getKode())){
					    			relimg0.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_green));
					    			relimg0.setLayoutParams(paramASM);
					    			linPro0.setLayoutParams(layParamsASM);
					    		}else{
					    			relimg0.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_spv));
					    			relimg0.setLayoutParams(param);
					    			linPro0.setLayoutParams(layParams);
					    		}
							} else {
								if(proarray.getJSONObject(dd).getString("kode").equalsIgnoreCase(rm.getKode())){
					    			relimg0.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_green));
					    			relimg0.setLayoutParams(paramASM);
					    			linPro0.setLayoutParams(layParamsASM);
					    		}else{
					    			relimg0.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_pro));
					    			relimg0.setLayoutParams(param);
					    			linPro0.setLayoutParams(layParams);
					    		}
							}
				    	}
				    	
				    	// Member views go in slot dd+1, which keeps slot 0 for the header.
				    	imgProfile[dd+1]=new ImageView(mContext);
				    	imgProfile[dd+1].setPadding(20, 20, 20, 20);
				    	imgProfile[dd+1].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				    	imgProfile[dd+1].setImageResource(R.drawable.man);
				    	
				    	final String destination="https://profiles.example:9999/profile/"+proarray.getJSONObject(dd).getString("email")+".jpg";
				    	// The click listeners capture this copy of dd, since dd itself changes on
				    	// every loop pass.
				    	final int finalI = dd;
				    	glideCloud(destination,imgProfile[finalI+1]);
				    	
				    	imgProfile[dd+1].setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								zoomImageFromThumb(imgProfile[finalI+1], expandedImageView, viewRel,destination);
							}
						});
				    	
				    	String tgjoin0="";
				    	String tgresign0="";
				    	
				    	// Uses the same date rules and text format as the header, applied to this
				    	// member.
				    	if(!proarray.getJSONObject(dd).getString("joindate").equalsIgnoreCase("0000-00-00")){
				    		tgjoin0="Join : "+proarray.getJSONObject(dd).getString("joindate");
				    	}
				    	if(!proarray.getJSONObject(dd).getString("enddate").equalsIgnoreCase("9999-12-31")){
				    		tgresign0="Resign : "+proarray.getJSONObject(dd).getString("enddate");
				    	}
				    	
				    	String infoPRO=proarray.getJSONObject(dd).getString("jabatan")+"\n"+
						proarray.getJSONObject(dd).getString("kodenew")+" "+
						proarray.getJSONObject(dd).getString("nama")+"\n"+
						"Tlp : "+proarray.getJSONObject(dd).getString("tlp")+"\n"+tgjoin0+"\n"+tgresign0;
				    	
				    	info[dd+1]=new TextView(mContext);
				    	info[dd+1].setText(infoPRO);
				    	info[dd+1].setPadding(10, 0, 0, 0);
				    	info[dd+1].setTextSize(10);
				    	info[dd+1].setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
				    	
				    	// Only "PRO" members show a unit value.
				    	String unitPro0="";
				    	if(proarray.getJSONObject(dd).getString("jabatan").equalsIgnoreCase("PRO")){
				    		unitPro0="Unit\n"+proarray.getJSONObject(dd).getString("unit");
				    	}
				    	
				    	// Final copies for the graph and map listeners of this row.
				    	final String dataGraph=proarray.getJSONObject(dd).getString("dataGraph");
				    	final String latlong=proarray.getJSONObject(dd).getString("latlong");
				    	final String updated=proarray.getJSONObject(dd).getString("updated");
				    	final String nama=proarray.getJSONObject(dd).getString("nama");
				    	
				    	unit[dd+1]=new TextView(mContext);
				    	unit[dd+1].setText(unitPro0);
				    	unit[dd+1].setTextSize(10);
				    	unit[dd+1].setPadding(0, 0, 5, 0);
				    	unit[dd+1].setGravity(Gravity.CENTER);
				    	
						imgProfileGraph[dd+1]=new ImageView(mContext);
						imgProfileGraph[dd+1].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						imgProfileGraph[dd+1].setPadding(5, 0, 0, 0);
						imgProfileGraph[dd+1].setImageResource(R.drawable.line_graph);
						imgProfileGraph[dd+1].setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								zoomGraphFromThumb(imgProfileGraph[finalI+1], graph, viewRel,dataGraph,layGraph);
							}
						});
						
						imgProfileMap[dd+1]=new ImageView(mContext);
						imgProfileMap[dd+1].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						imgProfileMap[dd+1].setPadding(5, 0, 0, 0);
						imgProfileMap[dd+1].setImageResource(R.drawable.map);
						imgProfileMap[dd+1].setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(mContext, MapsActivity.class);
								intent.putExtra("latlong", latlong);
								intent.putExtra("email", "");
								intent.putExtra("nama", nama);
								intent.putExtra("updated", updated);
								mContext.startActivity(intent);
							}
						});
						
				    	relimg0.addView(imgProfile[finalI+1]);
						linleft0.addView(relimg0);
						linlefttxt0.addView(info[finalI+1]);
						linleftbut0.addView(unit[finalI+1]);
						   // Only "PRO" members get icons: the graph always, and the map when
						   // latlong is not empty. Members with other roles show only the unit
						   // label, even when they have a latlong.
						   if(proarray.getJSONObject(dd).getString("jabatan").equalsIgnoreCase("PRO")){
							   linleftbut0.addView(imgProfileGraph[dd+1]);
							   if(!latlong.equalsIgnoreCase("")){
								   linleftbut0.addView(imgProfileMap[dd+1]);
							   }
						   }
						linPro0.addView(linleft0);
						linPro0.addView(linlefttxt0);
						linPro0.addView(linleftbut0);
				    	utama.addView(linPro0);					    	
				    }
					
					// An empty layout, 200 px tall and full width, goes after the last member row
					// and leaves blank space at the end of the list.
					LinearLayout linPro0 = new LinearLayout(mContext);
					linPro0.setLayoutParams(parLine);
					linPro0.setOrientation(LinearLayout.VERTICAL);
					utama.addView(linPro0);
				
			} catch (JSONException e) {
			}
			
			// The page is added and returned even when parsing failed partway, so the pager always
			// gets a view for this position.
			container.addView(layout);
			return layout;
	    }
	    
	 /**
	  * Loads fileurl as a bitmap with both the memory cache and the disk cache skipped, so each
	  * call fetches the image again. The "man" drawable shows while loading and on error.
	  */
	 private void glideCloud(String fileurl,final ImageView imgProfile){
		 Glide.with(mContext)
			.load(fileurl)
			.asBitmap()
			.skipMemoryCache(true)
			.diskCacheStrategy(DiskCacheStrategy.NONE)
            .centerCrop()
            .placeholder(R.drawable.man) 
            .error(R.drawable.man)
            .into(new BitmapImageViewTarget(imgProfile) {
                @Override
                protected void setResource(Bitmap resource) {
                    // Crops the bitmap to a circle before showing it. If that fails, the view
                    // falls back to the "man" drawable.
                    try {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imgProfile.setImageDrawable(circularBitmapDrawable);
                    } catch (Exception e) {
                    	imgProfile.setImageResource(R.drawable.man);
                    }
                }
            });
	 }
	 
	 /**
	  * Zooms expandedImageView out from thumbView's on-screen rectangle to fill viewRel, and sets
	  * a click listener on the expanded view that reverses the animation.
	  */
	 @SuppressLint("NewApi") private void zoomImageFromThumb(final ImageView thumbView, final ImageView expandedImageView, final View viewRel,String fileurl) {
		 
		 // Cancelling the running zoom fires its cancel listener, which clears mCurrentAnimator
		 // before the new set is stored.
		 if (mCurrentAnimator != null) {
			 mCurrentAnimator.cancel();
		 }
		 
		 // The thumbnail's cached bitmap is shown at once, so the expanded view is not blank while
		 // setGlide2Cloud fetches the full image.
		 thumbView.buildDrawingCache();
		 
		 expandedImageView.setImageBitmap(thumbView.getDrawingCache());
		 
		 setGlide2Cloud(expandedImageView,fileurl);
		 
		 final Rect startBounds = new Rect();
		 final Rect finalBounds = new Rect();
		 final Point globalOffset = new Point();
		 
		 // Both rectangles are made relative to viewRel by subtracting its global offset, because
		 // the animated X and Y are positions inside that parent.
		 thumbView.getGlobalVisibleRect(startBounds);
		 viewRel.getGlobalVisibleRect(finalBounds, globalOffset);
		 startBounds.offset(-globalOffset.x, -globalOffset.y);
		 finalBounds.offset(-globalOffset.x, -globalOffset.y);
		 
		 float startScale;
		 // Widens the start rectangle to the final view's aspect ratio so the scale is uniform.
		 // For example, a 100x100 thumbnail and a 1000x2000 target take the else branch:
		 // startScale=100/1000=0.1, startHeight=200, deltaHeight=50, so the start rectangle
		 // becomes 100x200, centered on the thumbnail.
		 if ((float) finalBounds.width() / finalBounds.height() > (float) startBounds.width() / startBounds.height()) {
			 startScale = (float) startBounds.height() / finalBounds.height();
			 float startWidth = startScale * finalBounds.width();
			 float deltaWidth = (startWidth - startBounds.width()) / 2;
			 startBounds.left -= deltaWidth;
			 startBounds.right += deltaWidth;
		 } else {
			 startScale = (float) startBounds.width() / finalBounds.width();
			 float startHeight = startScale * finalBounds.height();
			 float deltaHeight = (startHeight - startBounds.height()) / 2;
			 startBounds.top -= deltaHeight;
			 startBounds.bottom += deltaHeight;
		 }
		 
		 expandedImageView.setVisibility(View.VISIBLE);
		 
		 // The pivot is the top-left corner, so scaling happens from the point that the X and Y
		 // animators move.
		 expandedImageView.setPivotX(0f);
		 expandedImageView.setPivotY(0f);
		 // Moves and scales together for 200 ms with deceleration, from the thumbnail's rectangle
		 // to full size.
		 AnimatorSet set = new AnimatorSet();
		 set
		 .play(ObjectAnimator.ofFloat(expandedImageView, View.X, startBounds.left,finalBounds.left))
		 .with(ObjectAnimator.ofFloat(expandedImageView, View.Y, startBounds.top,finalBounds.top))
		 .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X, startScale, 1f)) 
		 .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_Y, startScale, 1f)); 
		 set.setDuration(200);
		 set.setInterpolator(new DecelerateInterpolator());
		 set.addListener(new AnimatorListenerAdapter() { 
			 @Override
			 public void onAnimationEnd(Animator animation) {
				 mCurrentAnimator = null;
			 }
			 
			 @Override
			 public void onAnimationCancel(Animator animation) {
				 mCurrentAnimator = null;
			 }
		 });
		 set.start();
		 // Stored after start() so that a later tap or zoom can cancel it.
		 mCurrentAnimator = set;
		 
		 // The reverse animation reuses the start rectangle and scale captured here, so it shrinks
		 // back to where this zoom began.
		 final float startScaleFinal = startScale;
		 expandedImageView.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View view) {
				 // The reverse animation starts from the view's current values, so an interrupted
				 // zoom-in shrinks back smoothly from mid-flight.
				 if (mCurrentAnimator != null) {
					 mCurrentAnimator.cancel();
				 }
				 AnimatorSet set = new AnimatorSet();
				 set.play(ObjectAnimator.ofFloat(expandedImageView, View.X, startBounds.left))
				 .with(ObjectAnimator.ofFloat(expandedImageView, View.Y,startBounds.top))
				 .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X, startScaleFinal))
				 .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_Y, startScaleFinal));
				 set.setDuration(200);
				 set.setInterpolator(new DecelerateInterpolator());
				 // On end or cancel, the thumbnail's opacity goes back to 1, the overlay is hidden
				 // with GONE, and the animator field is cleared.
				 set.addListener(new AnimatorListenerAdapter() {
					 @Override
					 public void onAnimationEnd(Animator animation) {
						 thumbView.setAlpha(1f);
						 expandedImageView.setVisibility(View.GONE);
						 mCurrentAnimator = null;
					 }
					 
					 @Override
					 public void onAnimationCancel(Animator animation) {
						 thumbView.setAlpha(1f);
						 expandedImageView.setVisibility(View.GONE);
						 mCurrentAnimator = null;
					 }
				 });
				 set.start();
				 mCurrentAnimator = set;
			 }
		 });
	 }
	 
	 /**
	  * Loads the full image into the expanded view without caches and without the circular crop,
	  * falling back to the "man" drawable on error.
	  */
	 private void setGlide2Cloud(final ImageView imageView,String fileurl){
		 Glide.with(mContext)
		 .load(fileurl)
		 .asBitmap()
		 .centerCrop()
		 .skipMemoryCache(true)
		 .diskCacheStrategy(DiskCacheStrategy.NONE)
		 .placeholder(R.drawable.man)
		 .error(R.drawable.man)
		 .into(new BitmapImageViewTarget(imageView){
			 
			 @Override
			 protected void setResource(Bitmap resource) {
				 try {
					 imageView.setImageBitmap(resource);
				 } catch (Exception e) {
					 imageView.setImageResource(R.drawable.man);
				 }
			 }
		 });
	 }
	 
	 /**
	  * Works like the photo zoom, but first fills graphView with a line series parsed from
	  * fileurl, then animates layGraph instead of the image view.
	  */
	 @SuppressLint("NewApi") private void zoomGraphFromThumb(final ImageView thumbView, final GraphView graphView, final View viewRel,String fileurl,final RelativeLayout layGraph) {
		 
		 if (mCurrentAnimator != null) {
			 mCurrentAnimator.cancel();
		 }
		 
		 try {
			 // Expects a JSON array of objects whose "x" and "y" strings parse as doubles. For
			 // example, [{"x":"1","y":"5"}] gives one point (1.0, 5.0).
			 final JSONArray profitReport=new JSONArray(fileurl);
			 DataPoint[] dataPoint=new DataPoint[profitReport.length()];
			 for(int i=0; i<profitReport.length(); i++){
				 dataPoint[i]=new DataPoint(Double.valueOf(profitReport.getJSONObject(i).getString("x")),Double.valueOf(profitReport.getJSONObject(i).getString("y")));
			 }
			 LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>(dataPoint);
			 series.setAnimated(true);
			 series.setDrawDataPoints(true);
			 // Old series are removed only after every point has parsed. On a JSONException the
			 // graph keeps its previous series, and the zoom still runs.
			 graphView.removeAllSeries();
			 graphView.addSeries(series);
		 } catch (JSONException e) {
		 }
		 
		 // Uses the same bounds and start-scale math as the photo zoom, with layGraph as the
		 // animated view.
		 final Rect startBounds = new Rect();
		 final Rect finalBounds = new Rect();
		 final Point globalOffset = new Point();
		 
		 thumbView.getGlobalVisibleRect(startBounds);
		 viewRel.getGlobalVisibleRect(finalBounds, globalOffset);
		 startBounds.offset(-globalOffset.x, -globalOffset.y);
		 finalBounds.offset(-globalOffset.x, -globalOffset.y);
		 
		 float startScale;
		 if ((float) finalBounds.width() / finalBounds.height() > (float) startBounds.width() / startBounds.height()) {
			 startScale = (float) startBounds.height() / finalBounds.height();
			 float startWidth = startScale * finalBounds.width();
			 float deltaWidth = (startWidth - startBounds.width()) / 2;
			 startBounds.left -= deltaWidth;
			 startBounds.right += deltaWidth;
		 } else {
			 startScale = (float) startBounds.width() / finalBounds.width();
			 float startHeight = startScale * finalBounds.height();
			 float deltaHeight = (startHeight - startBounds.height()) / 2;
			 startBounds.top -= deltaHeight;
			 startBounds.bottom += deltaHeight;
		 }
		 
		 // layGraph must be visible before animating; the reverse animation sets it back to GONE.
		 layGraph.setVisibility(View.VISIBLE);
		 layGraph.setPivotX(0f);
		 layGraph.setPivotY(0f);
		 
		 // Zooms in over 200 ms with deceleration and shares mCurrentAnimator with the photo zoom.
		 AnimatorSet set = new AnimatorSet();
		 set
		 .play(ObjectAnimator.ofFloat(layGraph, View.X, startBounds.left,finalBounds.left))
		 .with(ObjectAnimator.ofFloat(layGraph, View.Y, startBounds.top,finalBounds.top))
		 .with(ObjectAnimator.ofFloat(layGraph, View.SCALE_X, startScale, 1f))
		 .with(ObjectAnimator.ofFloat(layGraph, View.SCALE_Y, startScale, 1f)); 
		 set.setDuration(200);
		 set.setInterpolator(new DecelerateInterpolator());
		 set.addListener(new AnimatorListenerAdapter() {
			 @Override
			 public void onAnimationEnd(Animator animation) {
				 mCurrentAnimator = null;
			 }
			 
			 @Override
			 public void onAnimationCancel(Animator animation) {
				 mCurrentAnimator = null;
			 }
		 });
		 set.start();
		 mCurrentAnimator = set;
		 
		 final float startScaleFinal = startScale;
		 // Tapping the graph container shrinks it back to the icon's rectangle.
		 layGraph.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View view) {
				 if (mCurrentAnimator != null) {
					 mCurrentAnimator.cancel();
				 }
				 AnimatorSet set = new AnimatorSet();
				 set.play(ObjectAnimator.ofFloat(layGraph, View.X, startBounds.left))
				 .with(ObjectAnimator.ofFloat(layGraph, View.Y,startBounds.top))
				 .with(ObjectAnimator.ofFloat(layGraph, View.SCALE_X, startScaleFinal))
				 .with(ObjectAnimator.ofFloat(layGraph, View.SCALE_Y, startScaleFinal));
				 set.setDuration(200);
				 set.setInterpolator(new DecelerateInterpolator());
				 // On end or cancel, resets the icon's opacity to 1, hides layGraph and clears the
				 // animator field.
				 set.addListener(new AnimatorListenerAdapter() {
					 @Override
					 public void onAnimationEnd(Animator animation) {
						 thumbView.setAlpha(1f);
						 layGraph.setVisibility(View.GONE);
						 mCurrentAnimator = null;
					 }
					 
					 @Override
					 public void onAnimationCancel(Animator animation) {
						 thumbView.setAlpha(1f);
						 layGraph.setVisibility(View.GONE);
						 mCurrentAnimator = null;
					 }
				 });
				 set.start();
				 mCurrentAnimator = set;
			 }
		 });
	 }

	/**
	 * Removes the page view that instantiateItem added for this position.
	 */
	@Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    
	/**
	 * One page for each element of data.
	 */
	@Override
    public int getCount() {
        return data.length();
    }
    
	/**
	 * instantiateItem returns the page view itself, so the page and its key are the same object.
	 */
	@Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
