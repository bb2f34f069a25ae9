package com.ralsadex.rsapps;

/**
 * The custom camera that RegistrasiActivity and EditBrandingActivity start with the extras
 * "frtx", "go" and "des": DVCameraActivity under the name its callers use.
 */
public class CameraCustom extends DVCameraActivity {
}
