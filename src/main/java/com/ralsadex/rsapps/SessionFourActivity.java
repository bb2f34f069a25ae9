package com.ralsadex.rsapps;

/** ModuleActivity under the name HomeActivity's drawer starts. */
public class SessionFourActivity extends ModuleActivity {
}
