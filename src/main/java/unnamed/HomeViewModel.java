package unnamed;

import androidx.lifecycle.ViewModel;

/** The units page's view model. */
public class HomeViewModel extends ViewModel {
}
