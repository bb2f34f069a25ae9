package com.ralsadex.rsapps;

/**
 * Attendance from the drawer's Absen item for ASM, SPV, SALES and RSM. Its callers pass the same
 * extras as AbsenActivity's (with no store), so it is that screen.
 */
public class AbsenActivityOther extends AbsenActivity {
}
