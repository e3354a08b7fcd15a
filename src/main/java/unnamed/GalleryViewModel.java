package unnamed;

import androidx.lifecycle.ViewModel;

/** The calculator page's view model. */
public class GalleryViewModel extends ViewModel {
}
