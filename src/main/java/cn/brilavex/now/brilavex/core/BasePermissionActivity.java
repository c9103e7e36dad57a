package cn.brilavex.now.brilavex.core;

import rxfamily.view.BaseActivity;

/**
 * Base of the main screen. Runtime permissions are asked where they are needed, through
 * rxfamily.utils.PermissionsUtils, so nothing is added here.
 */
public class BasePermissionActivity extends BaseActivity {
}
