package app.fragments;

public abstract class CollectionExtras {
   /**
    * Bundle key for a collection slug. Writers and readers must use this exact string.
    */
   private static final String EXTRA_SLUG = "CollectionFragment.ExtraSlug";

   /**
    * The same key, under the name the fragments, adapters and AppUtils read.
    */
   public static final String extraSlug = EXTRA_SLUG;

   public static final String getEXTRA_SLUG() {
      return EXTRA_SLUG;
   }
}
