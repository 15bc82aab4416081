/*
 * Adds no members; the application behavior comes entirely from MainApplication.
 */
package com.velvavo.photo;

import app.editor4.MainApplication;

public class PhotoApp
	extends MainApplication
{}
