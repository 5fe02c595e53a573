package com.library.base.mvp.library;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The presenters of one view, created from the @CreatePresenter annotation on the view's class (or
 * the nearest superclass that has it), each through its no-argument constructor. A view with no
 * annotation gets none.
 */
public class PresenterProviders {

    private final List<BasePresenter> presenters;

    private PresenterProviders(List<BasePresenter> presenters) {
        this.presenters = presenters;
    }

    public static PresenterProviders inject(Object view) {
        CreatePresenter annotation = null;
        for (Class<?> c = view.getClass(); c != null && annotation == null; c = c.getSuperclass()) {
            annotation = c.getAnnotation(CreatePresenter.class);
        }
        if (annotation == null) {
            return new PresenterProviders(Collections.<BasePresenter>emptyList());
        }
        List<BasePresenter> list = new ArrayList<>();
        for (Class<?> presenterClass : annotation.presenter()) {
            try {
                list.add((BasePresenter) presenterClass.newInstance());
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("Cannot create presenter " + presenterClass.getName(), e);
            }
        }
        return new PresenterProviders(list);
    }

    /** The index-th presenter of the annotation, or null when there is none. */
    @SuppressWarnings("unchecked")
    public <P extends BasePresenter> P getPresenter(int index) {
        return index >= 0 && index < presenters.size() ? (P) presenters.get(index) : null;
    }

    List<BasePresenter> getPresenters() {
        return presenters;
    }
}
