package com.example.jgxixin.widgets.photoview;

/**
 * Callback when the drag operation is executed
 */
public interface OnViewDragListener {

	/**
	 * Receives the drag offsets dx and dy as floats.
	 */
	void onDrag(float dx, float dy);
}
