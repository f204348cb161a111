/*
 * A PDF layout view that sets a static swipe flag from the zoom level, passes touches through a
 * gesture detector before the base view, and on double tap toggles zoom through a posted runnable.
 * Several helpers turn ad and interactive-region coordinates into screen positions. Some use the
 * layout's inverse page matrix at the current scroll position. Others use a fit-to-display scale
 * worked out from the first page's size. getBitmapForRect renders part of the current page into a
 * bitmap, and sendTouchEventToPDFView shifts a touch by a region's view offset and feeds it into
 * the same touch handling.
 */
package com.zb.sph.app.pdf.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.radaee.pdf.Matrix;
import com.radaee.pdf.Page;
import com.radaee.reader.PDFLayoutView;
import com.radaee.view.PDFLayout;
import com.radaee.view.VPage;
import com.zb.sph.app.pdf.classifeddb.AdCoordinate;
import com.zb.sph.app.pdf.models.InteractiveXml;

import java.util.ArrayList;
import java.util.List;

public class SPHPDFSearchLayoutView extends PDFLayoutView {

	public Context context = null;
	/**
	 * Static, so it is shared by every instance; computeScroll sets it on each scroll step, true
	 * only while zoom is at most 1.
	 */
	public static boolean swipeable = false;
	public GestureDetector gestureDetector;
	public SPHPDFSearchLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		gestureDetector = new GestureDetector(this.context, new GestureListener());
		// The no-argument Handler binds to the looper of the thread that builds the view, so
		// double-tap runnables run there.
		handler = new Handler();
	}

	/**
	 * Event time in milliseconds of the most recent ACTION_DOWN.
	 */
	public long touchDownTime = 0;
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	@Override
	public void computeScroll() {
		super.computeScroll();
		// m_layout can be null before a document is laid out, which leaves the flag unchanged;
		// zoom 3 gives false and zoom 1 gives true.
		if (m_layout != null) {
			if (m_layout.vGetZoom() > 1) {
				swipeable = false;
			} else {
				swipeable = true;
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (event.getEventTime() - touchDownTime < 250) {
			}
			break;

		case MotionEvent.ACTION_DOWN:
			touchDownTime = event.getEventTime();
			break;
		}
		boolean result = true;
		// The detector sees the event first so onDown and onDoubleTap fire, then the base view
		// scrolls; an IllegalArgumentException is swallowed and the event is reported as consumed.
		try {
			gestureDetector.onTouchEvent(event);
			result = super.onTouchEvent(event);
		} catch (IllegalArgumentException e) {
			result = true;
		}
		return result;
	}
	
	public boolean pdfTouch = false;
	private class GestureListener extends GestureDetector.SimpleOnGestureListener{
		@Override
		public boolean onDown(MotionEvent e) {
			// Set on every down; nothing in this class sets it back to false.
			pdfTouch = true;
			// Returning true from onDown keeps GestureDetector tracking the gesture, which
			// double-tap detection needs.
			return true;
		}
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return super.onSingleTapConfirmed(e);
		}
		

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			doubleTapOnPDF(e);
			return true;
		}
	}
	
	/**
	 * Makes one view-pixel Rect per coordinate whose page resolves; coordinates with a null page
	 * are skipped, so the list can be shorter than the input.
	 */
	public List<Rect> getRectList(List<AdCoordinate> data){
		List<Rect> rectList = new ArrayList<Rect>();
		try {
			for (AdCoordinate coordinate : data) {
				float rects[] = new float[4];
				// Corners are stored as (x1, y2, x2, y1); the first pair is the one passed to
				// vGetPos to choose the page.
				rects[0] = coordinate.getX1();
				rects[1] = coordinate.getY2();
				rects[2] = coordinate.getX2();
				rects[3] = coordinate.getY1();

				int len = rects.length;

				// The array holds exactly four values, so this loop runs once.
				for (int cur = 0; cur < len; cur += 4) {
					PDFLayout.PDFPos pos = m_layout.vGetPos((int) rects[cur],(int) rects[cur + 1]);
					VPage vpage = m_layout.vGetPage(pos.pageno);
					Page page = m_doc.GetPage(vpage.GetPageNo());
					if (page != null) {
						// The inverse matrix is built from the layout's current scroll offsets, so
						// the same coordinate gives different rects as the view scrolls.
						Matrix mat = vpage.CreateInvertMatrix(m_layout.vGetX(), m_layout.vGetY());
						float[] rect = new float[4];
						// Orders the corners so rect[0] <= rect[2] and rect[1] <= rect[3]; x1=200,
						// x2=100 becomes 100..200.
						if (rects[cur] > rects[cur + 2]) {
							rect[0] = rects[cur + 2];
							rect[2] = rects[cur];
						} else {
							rect[0] = rects[cur];
							rect[2] = rects[cur + 2];
						}
						if (rects[cur + 1] > rects[cur + 3]) {
							rect[1] = rects[cur + 3];
							rect[3] = rects[cur + 1];
						} else {
							rect[1] = rects[cur + 1];
							rect[3] = rects[cur + 3];
						}
						mat.TransformRect(rect);
						
						Rect finalRect = new Rect();
						finalRect.left = Math.round(rect[0]);
						finalRect.top = Math.round(rect[1]);
						finalRect.right = Math.round(rect[2]);
						finalRect.bottom = Math.round(rect[3]);
						
						rectList.add(finalRect);
						// Matrix and page are released after each use.
						mat.Destroy();
						page.Close();
					}
				}
			}
		} catch (Exception e) { 
			// An exception ends the loop, but rects already added are still returned.
			e.printStackTrace();
		}
		return rectList;
	}
	
	/**
	 * Maps a PDF x coordinate to a screen x position, using the scale at which
	 * the first page fits the display.
	 */
	public int getScreenX(float pointX,int disp_w,int disp_h) {
		int result = 0;
		try { 
			// Page 0 sizes are used whatever page is shown, so every result assumes all pages
			// match page 0.
			float dpix = m_doc.GetPageWidth(0);
			float dpiy = m_doc.GetPageHeight(0);
			
			// Pixels per 72 points when the page fills the width or the height minus 50; for
			// 1080x1920 and a 612x792 page, dpix = round(127.06) = 127 and dpiy =
			// round(1870*72/792) = 170.
			dpix = Math.round(disp_w * 72 / dpix);
			dpiy = Math.round((disp_h-50) * 72 / dpiy);
			
			// Keeps the smaller scale, so the whole page fits both ways; here 127.
			if (dpix > dpiy) {
				dpix = dpiy;
			}
			// With scale 127 and pointX 306: 127*306/72 = 539.75, truncated to 539, then minus 2
			// gives 537.
			result = (int) (Math.round(dpix) * pointX / 72)-2;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	// Distance on screen from the given PDF x coordinate to the right edge of the first page.
	public int getScreenRight(float pointX,int disp_w,int disp_h) {
		int result = 0;
		try { 
			float dpix = m_doc.GetPageWidth(0);
			float dpiy = m_doc.GetPageHeight(0);
			
			dpix = Math.round(disp_w * 72 / dpix);
			dpiy = Math.round((disp_h-50) * 72 / dpiy);
			
			if (dpix > dpiy) {
				dpix = dpiy;
			}
			// Scales the distance to the page's right edge; for width 612 and pointX 306:
			// 127*306/72 - 2 = 537.75, truncated to 537.
			result = (int) (Math.round(dpix) * (m_doc.GetPageWidth(0)-pointX) / 72 - 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Maps a PDF y coordinate to a screen y position, using the scale at which
	 * the first page fits the display.
	 */
	public int getScreenTop(float pointy,int disp_w,int disp_h) {
		int result = 0;
		try { 
			float dpix = m_doc.GetPageWidth(0);
			float dpiy = m_doc.GetPageHeight(0);
			
			dpix = Math.round(disp_w * 72 / dpix);
			dpiy = Math.round((disp_h-50) * 72 / dpiy);
			 
			if (dpix > dpiy) {
				dpix = dpiy;
			}
			// Same scale with 6 subtracted before truncation; pointy 72 at scale 127 gives 127 - 6
			// = 121.
			result = (int) (Math.round(dpix) * pointy / 72 - 6);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Distance on screen from the given PDF y coordinate to the bottom of the
	 * first page, corrected when the laid-out document is taller than the page.
	 */
	public int getScreenBottom(float pointY,int disp_w,int disp_h) {
		int result = 0;
		try { 
			// Total laid-out height, compared with the display height and the page height in
			// points.
			float docVHeight = m_layout.vGetHeight();
			float docPDFHeight = m_doc.GetPageHeight(0);
			
			float dpix = m_doc.GetPageWidth(0);
			float dpiy = m_doc.GetPageHeight(0);
			
			dpix = Math.round(disp_w * 72 / dpix);
			dpiy = Math.round((disp_h-50) * 72 / dpiy);
			
			if (dpix > dpiy) {
				dpix = dpiy;
			}
			VPage vpage = m_layout.vGetPage(0);
			Page page = m_doc.GetPage(vpage.GetPageNo());
			if(page != null){
				page.ObjsStart();
				page.Close();
			}
			int yMovement = 0;
			int dpScaleX = Math.round(dpix);
			// Corrects only when the layout height differs from the display height by more than 30
			// and is larger than the page height in points. For disp_h 1920, layout height 2400,
			// page height 792 and pointY 100: yMovement = -480 + 692 = 212. The result is then
			// (int)(127*692/72) = 1220, plus 212, giving 1432.
			if(Math.abs(disp_h-docVHeight)>30 && docVHeight>docPDFHeight){
				//This is page move up case
				float preMoved = disp_h-docVHeight;
				
				float addToWidth = docPDFHeight-pointY;
				yMovement = (int) (preMoved+addToWidth);
			}
			result = (int) (dpScaleX * (docPDFHeight-pointY) / 72)+yMovement;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}	
	/**
	 * Returns the view-space rect for the region, the zero array if its page is null, or null if
	 * anything throws.
	 */
	public float[] getInteractiveCoordinates(InteractiveXml data,int disp_w,int disp_h){
		float rects[] = new float[4];
		try {
			rects[0] = data.getX1();
			rects[1] = data.getY2();
			rects[2] = data.getX2();
			rects[3] = data.getY1();
			float[] tranformRects = new float[4];
			Log.d("PDFReader", "Display Resoultion="+disp_w+"x"+disp_h);
			Log.d("PDFReader", "rect[]="+rects);
			if(rects!=null){
				int len = rects.length;
				// Pages the region touched are collected here and then re-rendered below.
				PDFVPageSet pset = new PDFVPageSet(len);
				for (int cur = 0; cur < len; cur += 4) {
					PDFLayout.PDFPos pos = m_layout.vGetPos((int) rects[cur],(int) rects[cur + 1]);
					VPage vpage = m_layout.vGetPage(pos.pageno);
					Page page = m_doc.GetPage(vpage.GetPageNo());
					if (page != null) {
						Matrix mat = vpage.CreateInvertMatrix(m_layout.vGetX(), m_layout.vGetY());
								
						float[] rect = new float[4];
						if (rects[cur] > rects[cur + 2]) {
							rect[0] = rects[cur + 2]; 
							rect[2] = rects[cur];
						} else {
							rect[0] = rects[cur];
							rect[2] = rects[cur + 2];
						}
						if (rects[cur + 1] > rects[cur + 3]) {
							rect[1] = rects[cur + 3];
							rect[3] = rects[cur + 1];
						} else {
							rect[1] = rects[cur + 1];
							rect[3] = rects[cur + 3];
						}
						Log.d("PDFReader", "Before transform:"+rect[0]+","+rect[1]+","+rect[2]+","+rect[3]);
						
						mat.TransformRect(rect);
						Log.d("PDFReader", "Matrix transform:"+rect[0]+","+rect[1]+","+rect[2]+","+rect[3]);
						// Holds the transformed array itself, which is what the method returns.
						tranformRects = rect;
						mat.Destroy();
						pset.Insert(vpage);
						page.Close();
					}
				} 
				// Each collected page is rendered synchronously and the listener is told its page
				// number.
				for (int cur = 0; cur < pset.pages_cnt; cur++) {
					VPage vpage = pset.pages[cur];
					m_layout.vRenderSync(vpage);
					if (m_listener != null)
						m_listener.OnPDFPageModified(vpage.GetPageNo());
				}
				
			}
			
			Rect rect = new Rect();
			
			
			rect.left = Math.round(tranformRects[0]);
			rect.top = Math.round(tranformRects[1]);
			rect.right = Math.round(tranformRects[2]);
			rect.bottom = Math.round(tranformRects[3]);
			
			return tranformRects;
		} catch (Exception e) { 
			e.printStackTrace();
		} 
		return null; 
	}
	
	
	
	/**
	 * Renders the region of page m_pageno into a new ARGB_8888 bitmap, or returns null on any
	 * exception.
	 */
	public Bitmap getBitmapForRect(AdCoordinate coordinate,int disp_w,int disp_h){
		float rects[] = new float[4];
		rects[0] = coordinate.getX1();
		rects[1] = coordinate.getY2();
		rects[2] = coordinate.getX2();
		rects[3] = coordinate.getY1();
		
		Bitmap bitmap = null;
		try {
			float dpix = m_doc.GetPageWidth(0);
			float dpiy = m_doc.GetPageHeight(0);
			
			dpix = Math.round(disp_w * 72 / dpix);
			dpiy = Math.round((disp_h-50) * 72 / dpiy);
			
			if (dpix > dpiy) {
				dpix = dpiy;
			}
			
			int dpScaleX = Math.round(dpix);
			int dpScaleY = Math.round(dpiy);
			float _originX = 0;
			float _originY = 0;
			if(rects!=null){
				int len = rects.length;
				PDFVPageSet pset = new PDFVPageSet(len);
				for (int cur = 0; cur < len; cur += 4) {
					PDFLayout.PDFPos pos = m_layout.vGetPos((int) rects[cur],(int) rects[cur + 1]);
					VPage vpage = m_layout.vGetPage(pos.pageno);
					Page page = m_doc.GetPage(vpage.GetPageNo());
					if (page != null) {
						float[] rect = new float[4];
						if (rects[cur] > rects[cur + 2]) {
							rect[0] = rects[cur + 2]; 
							rect[2] = rects[cur];
						} else {
							rect[0] = rects[cur];
							rect[2] = rects[cur + 2];
						}
						if (rects[cur + 1] > rects[cur + 3]) {
							rect[1] = rects[cur + 3];
							rect[3] = rects[cur + 1];
						} else {
							rect[1] = rects[cur + 1];
							rect[3] = rects[cur + 3];
						}
						_originY = rect[3];
						// The zoom check keeps the division from running at zero zoom; _originX
						// stays 0 then.
						if(getZoom()>0){
							_originX = vpage.GetVX(rect[0])/getZoom()+1;
						}
						pset.Insert(vpage);
						page.Close();
					}
				} 
				for (int cur = 0; cur < pset.pages_cnt; cur++) {
					VPage vpage = pset.pages[cur];
					m_layout.vRenderSync(vpage);
					if (m_listener != null)
						m_listener.OnPDFPageModified(vpage.GetPageNo());
				}
			}
			// Width and height both use the fitted scale dpScaleX; 144 by 72 points at 127 gives
			// 254 by 127 pixels.
			int w = (int) (dpScaleX * coordinate.getWidth()/72);
			int h = (int) (dpScaleX * coordinate.getHeight()/72);
			float _scaleX = disp_w/m_doc.GetPageWidth(m_pageno);
			// The y scale is the negated x scale, so the page is drawn flipped vertically at one
			// uniform scale.
			float _scaleY = -_scaleX;
			_originX = -_originX;
			_originY = _scaleX * _originY;
			Log.d("PDFReader", "_originX="+_originX);
			Matrix matrix = new Matrix(_scaleX, _scaleY, _originX, _originY);
			// A width of 3 or less or a zero height makes createBitmap throw
			// IllegalArgumentException, which the outer catch turns into null.
			bitmap = Bitmap.createBitmap(w-3, h, Bitmap.Config.ARGB_8888);
			Page renderPage = m_doc.GetPage(m_pageno);
			try {
				// finally closes the page even if rendering throws.
				renderPage.RenderToBmp(bitmap, matrix);
			} finally {
				renderPage.Close();
			}
		} catch (Exception e) { 
			e.printStackTrace();
			bitmap = null;
		} 
		return bitmap; 
	}
	

	/**
	 * Throws NullPointerException if no layout exists yet.
	 */
	public float getZoom() {
		return m_layout.vGetZoom();
	}
	
	private Handler handler;
	/**
	 * The braceless if covers only OnPDFZoomStart; the zoom is posted with zero delay, so it runs
	 * after the current touch dispatch returns.
	 */
	public void doubleTapOnPDF(MotionEvent e){
		if (m_listener != null)
		
			m_listener.OnPDFZoomStart();
		handler.postDelayed(new DoubleTapRunnable(e), 0);
	}
	
	// Toggles between 3x zoom and normal zoom at the tapped point.
	public class DoubleTapRunnable implements Runnable{
		private MotionEvent _data;
		public DoubleTapRunnable(MotionEvent e){
			_data = e;
		}
		@Override
		public void run() {
			float x = _data.getX();
			float y = _data.getY();
			// At zoom 1 or below it zooms to 3x at the tap; otherwise it returns to 1x. Either
			// way, OnPDFZoomEnd follows the OnPDFZoomStart sent from doubleTapOnPDF.
			if(m_layout.vGetZoom() <= 1){
				final float zoom = 3f;
				int tapx = (int) x;
				int tapy = (int) y;
				// The tapped view point and its page position are both passed to vZoomSet, which
				// zooms about that point.
				PDFLayout.PDFPos pos = m_layout.vGetPos(tapx, tapy);
				m_layout.vZoomSet(tapx, tapy, pos, zoom);
			} else {
				final float zoom = 1f;
				int tapx = (int) x;
				int tapy = (int) y;
				PDFLayout.PDFPos pos = m_layout.vGetPos(tapx, tapy);
				m_layout.vZoomSet(tapx, tapy, pos, zoom);
			}
			if (m_listener != null)
				m_listener.OnPDFZoomEnd();
		}
	}
	
	/**
	 * Reads coordinates in groups of four and takes the view position of the smaller corner of the
	 * last region whose page resolves. It then moves the caller's MotionEvent by that offset and
	 * dispatches it. Without a resolved page or with null coordinates, the offset stays 0.
	 */
	public void sendTouchEventToPDFView(float[] coordinates,MotionEvent motionEvent){
		try {

			float[] rects = coordinates;
			float rect[] = new float[4];
			float _originX = 0;
			float _originY = 0;
			if(rects!=null){
				int len = rects.length;
				PDFVPageSet pset = new PDFVPageSet(len);
				for (int cur = 0; cur < len; cur += 4) {
					PDFLayout.PDFPos pos = m_layout.vGetPos((int) rects[cur],(int) rects[cur + 1]);
					VPage vpage = m_layout.vGetPage(pos.pageno);
					Page page = m_doc.GetPage(vpage.GetPageNo());
					if (page != null) {
						float[] rect1 = new float[4];
						if (rects[cur] > rects[cur + 2]) {
							rect1[0] = rects[cur + 2]; 
							rect1[2] = rects[cur];
						} else {
							rect1[0] = rects[cur];
							rect1[2] = rects[cur + 2];
						}
						if (rects[cur + 1] > rects[cur + 3]) {
							rect1[1] = rects[cur + 3];
							rect1[3] = rects[cur + 1];
						} else {
							rect1[1] = rects[cur + 1];
							rect1[3] = rects[cur + 3];
						}
						rect = rect1;
						_originX = vpage.GetVX(rect[0]);
						_originY = vpage.GetVY(rect[1]);
						float endX = vpage.GetVX(rect[2]);
						float endY = vpage.GetVY(rect[3]);
						page.Close();
					}
				} 
			}
			MotionEvent event = motionEvent;
			
			float coordinateX = event.getX() + _originX;
			float coordinateY = event.getY() + _originY;
			// setLocation changes the caller's event object itself, not a copy.
			event.setLocation(coordinateX, coordinateY);
			gestureDetector.onTouchEvent(event);
			// Both handlers get the moved event; any exception is discarded without logging.
			super.onTouchEvent(event);
		} catch (Exception e) { 
		} 
	}
}
