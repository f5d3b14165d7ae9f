package app.fragments;

public abstract class CollectionExtras {
   /**
    * Bundle key for a collection slug. Writers and readers must use this exact string.
    */
   private static final String EXTRA_SLUG = "CollectionFragment.ExtraSlug";

   public static final String getEXTRA_SLUG() {
      return EXTRA_SLUG;
   }
}
