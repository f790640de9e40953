package com.letv.shared.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

/**
 * List view that draws a pinned section header over its rows, filled from a PinnedSectionAdapter
 * and updated as the list scrolls.
 */
public class PinnedHeaderListView extends LeListView {

	public static final int MODE_VISIBLE = 0;
	public static final int MODE_HIDDEN = 1;
	private int pinnedHeaderMode = MODE_VISIBLE;
	private RelativeLayout headerContainer;
	private View headerView;
	PinnedSectionAdapter pinnedAdapter;

    public PinnedHeaderListView(Context context) {
        super(context);
        init(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

	private void init(Context context) {
		// Goes through super so the internal listener is installed directly; the overridden
		// setOnScrollListener would wrap it a second time.
		super.setOnScrollListener(new PinnedScrollListener());
		setOnItemClickListener(new ItemClickListener(this));
		headerContainer = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		headerContainer.setLayoutParams(lp);
		headerContainer.setGravity(Gravity.BOTTOM);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The adapter must implement PinnedSectionAdapter; any other ListAdapter throws
		// ClassCastException here, before super.setAdapter runs.
		this.pinnedAdapter = (PinnedSectionAdapter) adapter;
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Callers' listeners are wrapped so the pinning logic keeps running. Each call installs a
		// new wrapper, so scroll state kept by the previous one is lost.
		super.setOnScrollListener(new PinnedScrollListener(l));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The header is drawn after the rows so it sits on top of them.
		super.dispatchDraw(canvas);
		if (pinnedHeaderMode == MODE_VISIBLE && headerContainer != null
				&& headerContainer.getVisibility() == View.VISIBLE && headerView != null) {
			int left = getListPaddingLeft();
			int top = getListPaddingTop();
			int width = headerView.getMeasuredWidth();
			int height = headerView.getMeasuredHeight();
			canvas.save();
			// Clipping to the header view's measured size hides whatever part of the container has
			// been scrolled out of the header's area.
			canvas.clipRect(left, top, left + width, top + height);
			canvas.translate(left, top);
			// The container is never added as a child of the list, so it is drawn by hand; it
			// reaches the screen only through this call.
			drawChild(canvas, headerContainer, getDrawingTime());
			canvas.restore();
		}
	}

    @Override
    protected int computeVerticalScrollExtent() {
        return super.computeVerticalScrollExtent();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    protected int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    public int getPinnedHeaderMode() {
        return pinnedHeaderMode;
    }

    public void setPinnedHeaderMode(int mode) {
        pinnedHeaderMode = mode;
    }

    /**
     * Default on scroll listener which relays events to listener provided in
     * {@link #setOnScrollListener(AbsListView.OnScrollListener)} and
     * pinned headers logic.
     */
    private class PinnedScrollListener implements OnScrollListener {

        private OnScrollListener externalListener;
        private int lastSectionPosition = -1;


        private int scrollDirection = 0;

        private int currentSection = 0;

        private int headerHeight;
		private int nextHeaderHeight;
		private View pinnedView;
		private View previousView;
		private boolean pinning = false;
		private boolean transformable = false;
		private int lastHeaderSection = -1;
		private AlphaAnimation fadeAnimation = new AlphaAnimation(1f, 0f);
		private boolean headerLocked = false;

        /**
         * Used internally.
         */
        public PinnedScrollListener() {
        }

        /**
         * Uses given instance for scroll events dispatching.
         */
        public PinnedScrollListener(OnScrollListener externalListener) {
            this.externalListener = externalListener;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (externalListener != null) {
                externalListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // Positions from here on are adapter-relative: list header views are subtracted, so 0
            // is the first adapter item.
            firstVisibleItem -= getHeaderViewsCount();
            // the first visible item is one of the list's header views
            if( firstVisibleItem < 0 ) {
                headerContainer.removeAllViews();
                return;
            }

            if (headerContainer != null) {
                // header is hidden until the first item starts scrolling off the top
                if( firstVisibleItem == 0) {
                    // With firstVisibleItem at 0 after the subtraction, child 0 is that item only
                    // when there are no list header views.
                    View v = getChildAt(firstVisibleItem);
                    // Keeps the pinned header invisible while the first item is still fully in
                    // view; it appears once that item's top goes negative.
                    boolean visible = v != null && v.getTop() < 0;
                    headerContainer.setVisibility( visible ? View.VISIBLE : View.INVISIBLE );
                }
                else
                    headerContainer.setVisibility(View.VISIBLE);
            }

            // first update position to the first visible view unconditionally
            if( totalItemCount > 0 && firstVisibleItem == 0 )
                fillHeaderView(0);

            // now we need real position of last visible view
            int sectionPosition = findLastVisibleSection(firstVisibleItem, visibleItemCount);

            // Section logic runs only when the row under the header changes; pixel-level scrolling
            // inside one row only moves the header below.
            boolean change = lastSectionPosition != sectionPosition;
            if( totalItemCount > 0 && change ) {
                // 1 while scrolling down the list, -1 while scrolling back up, however many rows
                // one event skips; the transform below multiplies by it.
                scrollDirection = Integer.signum(sectionPosition - lastSectionPosition);
                currentSection = pinnedAdapter.getSectionForPosition(sectionPosition);

                boolean isSection = pinnedAdapter.isHeaderPosition(sectionPosition);
                boolean sectionHasHeader = pinnedAdapter.hasHeader(currentSection);
                // Callers of hasHeader get section indexes of -1 and one past the last section at
                // the ends, so the adapter has to accept out-of-range values.
                boolean lastSectionHasHeader = pinnedAdapter.hasHeader(currentSection - 1);
                boolean nextSectionHasHeader = pinnedAdapter.hasHeader(currentSection + 1);

                boolean isLastSectionItem = pinnedAdapter.getPositionInSection(sectionPosition) == pinnedAdapter.getSectionItemCount(currentSection)-1;
                boolean isFirstSectionItem = pinnedAdapter.getPositionInSection(sectionPosition) == 0 && !sectionHasHeader;

                // first item in section without header, meaning that last section has header
                boolean doTransform = isFirstSectionItem && lastSectionHasHeader && sectionPosition != firstVisibleItem;

                headerLocked = false;
                if (isSection && !lastSectionHasHeader && firstVisibleItem >= 0) {
                	// only update header for this section on first item if there is
                	// no header for previous section
                	bindSection( scrollDirection < 0 ? currentSection - 1 : currentSection );
                } else if (isSection && firstVisibleItem > 0 || doTransform) {
                    // the pinned header is pushed by the next section
                	activatePinning();
                } else if (isLastSectionItem && sectionHasHeader && !nextSectionHasHeader && sectionPosition == firstVisibleItem && Math.abs(getChildAt(0).getTop()) >= getChildAt( 0 ).getHeight() / 2) {
                    // last item in section with header and next section without header
                    headerLocked = true;
                } else if( lastHeaderSection != currentSection ) {
                    bindSection( currentSection );
                }

                // Recorded only after handling, so the next call can compare against it and work
                // out the scroll direction.
                lastSectionPosition = sectionPosition;
            }

            if( pinning && headerView != null ) {
                int sectionBottom = 0;
                // With no section row visible, the top is taken as 0, so the header is not pushed.
                int sectionTop = sectionPosition >= firstVisibleItem ? getChildAt(sectionPosition-firstVisibleItem).getTop() : 0;
                // header transform is calculated for all upcoming cases
                if( !transformable )
                	updateHeaderMeasure( sectionPosition, firstVisibleItem );
                if( transformable ) {
                	int direction = scrollDirection;
                	// The header grows or shrinks between the two heights in proportion to how far
                	// the section row has scrolled.
                	int distance = headerHeight - nextHeaderHeight;
    	            int diff = distance * direction;
    	            final int top = Math.abs(sectionTop);
    	            // Example: heights 60 and 40, direction 1, section top -20 gives offset
    	            // 20*20/60 = 6, so the bottom is 6+40 = 46. The divisor is never zero, because
    	            // transformable needs both heights above 0.
    	            int offset = top * diff / (direction < 0 ? nextHeaderHeight : headerHeight);
					int height = scrollDirection > 0 ? nextHeaderHeight : headerHeight;
    	            sectionBottom = offset + height;
    	        }
                // now align header to the bottom of the section if it's pinned
                int translate = Math.min(0, sectionTop - sectionBottom);
                // Always zero or positive, and equal to the push distance.
                int dy = -Math.min(0, translate);
                // do not redraw header until there is something to redraw
                if( transformable && sectionBottom != headerContainer.getLayoutParams().height ) {
                    headerContainer.layout(0, 0, headerView.getMeasuredWidth(), sectionBottom);
                    headerView.layout(0, 0, headerView.getMeasuredWidth(), scrollDirection > 0 ? headerHeight : nextHeaderHeight);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) headerView.getLayoutParams();
		            lp.topMargin = sectionBottom - headerView.getHeight();
                    headerContainer.setGravity(Gravity.BOTTOM);
                    headerContainer.requestLayout();
                }
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) headerView.getLayoutParams();
	            lp.topMargin = sectionBottom - headerView.getHeight();
	            // Scrolls the container so the header's bottom lines up with sectionBottom, minus
	            // the push from the next section.
	            headerContainer.scrollTo(0, dy - lp.topMargin);
            }

            if( headerLocked ) {
        		// header locked: keep it aligned with the bottom of the first visible item
                if( lastHeaderSection != currentSection ) {
                	fillHeaderView(currentSection);
                	// Set one past the section so the lastHeaderSection != currentSection check
                	// stays false and the header is not filled again each frame while locked.
                	lastHeaderSection = currentSection + 1;
                }

            	int sectionBottom = headerContainer.getHeight();
                View child= getChildAt(0);
            	// This is the bottom edge of the first visible row; the header follows it up as
            	// the row leaves the screen.
            	int sectionTop = child.getHeight() + child.getTop();
            	headerContainer.scrollTo(0, sectionBottom - sectionTop);
            } 

            if (externalListener != null) {
                externalListener.onScroll( view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
        
        /**
         * Clearing transformable and lastHeaderSection makes the next frame measure both headers
         * again before it transforms.
         */
        private void activatePinning() {
        	pinning = true;
        	transformable = false;
            lastHeaderSection = -1;
		}

		private void bindSection( int section ) {
        	pinning = false;
        	fillHeaderView(section);
            headerContainer.requestLayout();
            lastHeaderSection = section;
        }
		
		private void updateHeaderMeasure( int sectionPosition, int firstVisibleItem ) 
		{
			// While scrolling down, the incoming header's height is read from the section row in
			// the list. If that row is off screen the height is 0, and with 0 the header does not
			// transform.
			if( scrollDirection > 0 ) {
				nextHeaderHeight = sectionPosition < firstVisibleItem ? 0 : getChildAt(sectionPosition-firstVisibleItem).getMeasuredHeight();
			}
	    	pinnedView = headerContainer.getChildAt(0);
        	headerHeight = pinnedView != null ? pinnedView.getMeasuredHeight() : headerContainer.getHeight();
            // scrolling up: the previous section's header is filled in and measured
        	if( scrollDirection < 0 ) {
        		if( lastHeaderSection != currentSection - 1 ) {
                    fillHeaderView(Math.max(0, currentSection - 1));
                    previousView = headerContainer.getChildAt(0);
        		}
        		nextHeaderHeight = headerContainer.getChildCount() > 0 ? headerContainer.getChildAt(0).getMeasuredHeight() : 0;
        		headerContainer.scrollTo(0, headerHeight);
        	}
            // The interpolation divides by both heights, so it runs only when both are positive.
            transformable = pinnedView != null && headerHeight > 0 && nextHeaderHeight > 0;
		}

        /**
         * Retrieves header view for given section and sets the layout for it. Note that header is re-retrieved 
         * and re-bound even when it is available, it is up to adapter to handle this.
         */
		@SuppressWarnings("deprecation")
		private void fillHeaderView( int section ) {
        	// The container holds at most one header view, at index 0.
        	if( headerContainer.getChildAt(0) != null ) {
				headerContainer.removeViewAt(0);
			}

			if( pinnedAdapter.hasHeader(section) ) {
				headerView = pinnedAdapter.getHeaderView(section, null, null);
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
	        	// A pixel layout height decodes as mode UNSPECIFIED and that size, and is measured
	        	// EXACTLY. WRAP_CONTENT is no spec: it is measured AT_MOST, its decoded size (near
	        	// 2^30) capped below.
	        	int mode = lp.height == LayoutParams.WRAP_CONTENT ? MeasureSpec.AT_MOST : View.MeasureSpec.getMode( lp.height );
				int size = View.MeasureSpec.getSize( lp.height );
				if( mode == MeasureSpec.UNSPECIFIED )
					mode = MeasureSpec.EXACTLY;
				// Caps the header at the list's inner height, so it never measures taller than the
				// visible content area.
				int maxHeight = getHeight() - getListPaddingTop() - getListPaddingBottom();
				if( size > maxHeight )
					size = maxHeight;
	        	int width = getWidth() - getListPaddingLeft() - getListPaddingRight();
	        	int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
	        	int heightSpec = MeasureSpec.makeMeasureSpec(size, mode);
	        	headerView.measure( widthSpec, heightSpec );
	        	headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
	        	headerContainer.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
	        	headerView.scrollTo(0, 0);
        		headerContainer.scrollTo(0, 0);
				headerContainer.addView(headerView, 0);
			} else {
				// For a section with no header, the container's height is collapsed so nothing
				// shows.
				headerContainer.getLayoutParams().height = 0;
        		headerContainer.scrollTo(0, 0);
			}
			// In hidden mode the header is still filled in, so its measurements stay current, but
			// it is never shown.
			if (pinnedHeaderMode == PinnedHeaderListView.MODE_HIDDEN) {
				headerContainer.setVisibility(View.INVISIBLE);
			}
		}


        /**
         * @return position of the last visible item whose top lies above the bottom of the header container
         */
        private int findLastVisibleSection( int first, int visible ) {
            // -1 lets the caller treat "no rows" as a change of section the next time rows appear.
            if( visible == 0 ) {
            	return -1;
            }
            // determine top offset of first in a row
            int top = getChildAt( 0 ).getTop();
            // walk down the rows until one starts below the header container
            int i = 0;
            // Adds row heights until their total passes the container's height; the last row
            // counted is the one under the header's bottom edge.
            while( i < visible && top < headerContainer.getHeight() ) {
                top += getChildAt( i ).getHeight(); 
                ++i;
            }
            // Never less than first, even when the loop does not run because child 0 already
            // starts below the header.
            return Math.max(first, first + i - 1);
        }
    }

}
