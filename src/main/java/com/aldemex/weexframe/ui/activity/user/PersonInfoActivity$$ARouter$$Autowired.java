/*
 * Copies launch extras from the target activity's Intent into its fields when ARouter injection
 * calls inject with a PersonInfoActivity.
 */
package com.aldemex.weexframe.ui.activity.user;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonInfoActivity substitute = (PersonInfoActivity)target;
    substitute.idCard = substitute.getIntent().getStringExtra("idCard");
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.photo = substitute.getIntent().getStringExtra("photo");
    // If the "joinCompany" extra is absent, the field keeps its current value as the default. A
    // missing string extra sets its field to null, because getStringExtra returns null.
    substitute.joinCompany = substitute.getIntent().getBooleanExtra("joinCompany", substitute.joinCompany);
    substitute.loginName = substitute.getIntent().getStringExtra("loginName");
    substitute.password = substitute.getIntent().getStringExtra("password");
  }
}
