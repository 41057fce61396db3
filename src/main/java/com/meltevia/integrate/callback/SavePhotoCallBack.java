/*
 * Reports whether saving a photo worked, together with the photo's path.
 */
package com.meltevia.integrate.callback;

public interface SavePhotoCallBack {
    void savePhotoResult(boolean result, String photoPath);
}
