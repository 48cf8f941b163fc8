/*
 * Adds nothing to FileProvider, so all behaviour is the support-library base class.
 */
package com.lanvaria.plus.youcam.camera;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider
{
}
