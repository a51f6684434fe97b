package cn.landania.app.ui.main.personal;

/**
 * Presenter slot of {@link PersonalFragment}. The fragment loads and shows its lists itself, so
 * the presenter holds no state or calls of its own.
 */
public class PersonalPresenter {
}
