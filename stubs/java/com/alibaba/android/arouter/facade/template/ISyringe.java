// Stand-in for ARouter (com.alibaba:arouter-api): fills a screen's @Autowired fields (the generated
// X$$ARouter$$Autowired classes implement it).
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
