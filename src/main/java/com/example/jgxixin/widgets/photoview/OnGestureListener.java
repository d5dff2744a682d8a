/*
 * Declares drag, fling and scale callbacks carrying offsets, velocities and focus coordinates.
 */
package com.example.jgxixin.widgets.photoview;

interface OnGestureListener {
	
	void onDrag(float dx, float dy);

	void onFling(float startX, float startY, float velocityX, float velocityY);

	void onScale(float scaleFactor, float focusX, float focusY);
}
