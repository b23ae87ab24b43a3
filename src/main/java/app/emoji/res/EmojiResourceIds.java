package app.emoji.res;

/**
 * Every field below is a compile-time constant, so callers copy the value into their own class
 * files when they compile. Changing a value here has no effect on callers until they are
 * recompiled too.
 */
@SuppressWarnings("all")
public final class EmojiResourceIds {
  
	/**
	 * Drawable resource ids. Each value must match the id of the same-named entry in the packaged
	 * resources, or a lookup loads the wrong image or fails.
	 */
	public static final class EmojiDrawables {
		/**
		 * From here through emoji_delete the values rise by exactly one per line, from 0x7f020079
		 * to 0x7f020137, which is 191 entries. Inserting or removing a line in this run without
		 * renumbering breaks that step, so any code that derives an id by adding an offset would
		 * go wrong.
		 */
		public static final int emo_radio_btn=0x7f020079;
		public static final int emoji_1f302=0x7f02007a;
		public static final int emoji_1f31f=0x7f02007b;
		public static final int emoji_1f380=0x7f02007c;
		public static final int emoji_1f3a9=0x7f02007d;
		public static final int emoji_1f3bd=0x7f02007e;
		public static final int emoji_1f3c3=0x7f02007f;
		public static final int emoji_1f440=0x7f020080;
		public static final int emoji_1f442=0x7f020081;
		public static final int emoji_1f443=0x7f020082;
		public static final int emoji_1f444=0x7f020083;
		public static final int emoji_1f445=0x7f020084;
		public static final int emoji_1f446=0x7f020085;
		public static final int emoji_1f447=0x7f020086;
		public static final int emoji_1f448=0x7f020087;
		public static final int emoji_1f449=0x7f020088;
		public static final int emoji_1f44a=0x7f020089;
		public static final int emoji_1f44b=0x7f02008a;
		public static final int emoji_1f44c=0x7f02008b;
		public static final int emoji_1f44d=0x7f02008c;
		public static final int emoji_1f44e=0x7f02008d;
		public static final int emoji_1f44f=0x7f02008e;
		public static final int emoji_1f450=0x7f02008f;
		public static final int emoji_1f451=0x7f020090;
		public static final int emoji_1f452=0x7f020091;
		public static final int emoji_1f453=0x7f020092;
		public static final int emoji_1f454=0x7f020093;
		public static final int emoji_1f455=0x7f020094;
		public static final int emoji_1f456=0x7f020095;
		public static final int emoji_1f457=0x7f020096;
		public static final int emoji_1f458=0x7f020097;
		public static final int emoji_1f459=0x7f020098;
		public static final int emoji_1f45a=0x7f020099;
		public static final int emoji_1f45b=0x7f02009a;
		public static final int emoji_1f45c=0x7f02009b;
		public static final int emoji_1f45d=0x7f02009c;
		public static final int emoji_1f45e=0x7f02009d;
		public static final int emoji_1f45f=0x7f02009e;
		public static final int emoji_1f460=0x7f02009f;
		public static final int emoji_1f461=0x7f0200a0;
		public static final int emoji_1f462=0x7f0200a1;
		public static final int emoji_1f463=0x7f0200a2;
		public static final int emoji_1f464=0x7f0200a3;
		public static final int emoji_1f465=0x7f0200a4;
		public static final int emoji_1f466=0x7f0200a5;
		public static final int emoji_1f467=0x7f0200a6;
		public static final int emoji_1f468=0x7f0200a7;
		public static final int emoji_1f469=0x7f0200a8;
		public static final int emoji_1f46a=0x7f0200a9;
		public static final int emoji_1f46b=0x7f0200aa;
		public static final int emoji_1f46c=0x7f0200ab;
		public static final int emoji_1f46d=0x7f0200ac;
		public static final int emoji_1f46e=0x7f0200ad;
		public static final int emoji_1f46f=0x7f0200ae;
		public static final int emoji_1f470=0x7f0200af;
		public static final int emoji_1f471=0x7f0200b0;
		public static final int emoji_1f472=0x7f0200b1;
		public static final int emoji_1f473=0x7f0200b2;
		public static final int emoji_1f474=0x7f0200b3;
		public static final int emoji_1f475=0x7f0200b4;
		public static final int emoji_1f476=0x7f0200b5;
		public static final int emoji_1f477=0x7f0200b6;
		public static final int emoji_1f478=0x7f0200b7;
		public static final int emoji_1f479=0x7f0200b8;
		public static final int emoji_1f47a=0x7f0200b9;
		public static final int emoji_1f47c=0x7f0200ba;
		public static final int emoji_1f47d=0x7f0200bb;
		public static final int emoji_1f47f=0x7f0200bc;
		public static final int emoji_1f480=0x7f0200bd;
		public static final int emoji_1f481=0x7f0200be;
		public static final int emoji_1f482=0x7f0200bf;
		public static final int emoji_1f483=0x7f0200c0;
		public static final int emoji_1f484=0x7f0200c1;
		public static final int emoji_1f485=0x7f0200c2;
		public static final int emoji_1f486=0x7f0200c3;
		public static final int emoji_1f487=0x7f0200c4;
		public static final int emoji_1f48b=0x7f0200c5;
		public static final int emoji_1f48c=0x7f0200c6;
		public static final int emoji_1f48d=0x7f0200c7;
		public static final int emoji_1f48e=0x7f0200c8;
		public static final int emoji_1f48f=0x7f0200c9;
		public static final int emoji_1f491=0x7f0200ca;
		public static final int emoji_1f493=0x7f0200cb;
		public static final int emoji_1f494=0x7f0200cc;
		public static final int emoji_1f495=0x7f0200cd;
		public static final int emoji_1f496=0x7f0200ce;
		public static final int emoji_1f497=0x7f0200cf;
		public static final int emoji_1f498=0x7f0200d0;
		public static final int emoji_1f499=0x7f0200d1;
		public static final int emoji_1f49a=0x7f0200d2;
		public static final int emoji_1f49b=0x7f0200d3;
		public static final int emoji_1f49c=0x7f0200d4;
		public static final int emoji_1f49e=0x7f0200d5;
		public static final int emoji_1f4a2=0x7f0200d6;
		public static final int emoji_1f4a4=0x7f0200d7;
		public static final int emoji_1f4a5=0x7f0200d8;
		public static final int emoji_1f4a6=0x7f0200d9;
		public static final int emoji_1f4a7=0x7f0200da;
		public static final int emoji_1f4a8=0x7f0200db;
		public static final int emoji_1f4a9=0x7f0200dc;
		public static final int emoji_1f4aa=0x7f0200dd;
		public static final int emoji_1f4ab=0x7f0200de;
		public static final int emoji_1f4ac=0x7f0200df;
		public static final int emoji_1f4ad=0x7f0200e0;
		public static final int emoji_1f4bc=0x7f0200e1;
		public static final int emoji_1f525=0x7f0200e2;
		public static final int emoji_1f600=0x7f0200e3;
		public static final int emoji_1f601=0x7f0200e4;
		public static final int emoji_1f602=0x7f0200e5;
		public static final int emoji_1f603=0x7f0200e6;
		public static final int emoji_1f604=0x7f0200e7;
		public static final int emoji_1f605=0x7f0200e8;
		public static final int emoji_1f606=0x7f0200e9;
		public static final int emoji_1f607=0x7f0200ea;
		public static final int emoji_1f608=0x7f0200eb;
		public static final int emoji_1f609=0x7f0200ec;
		public static final int emoji_1f60a=0x7f0200ed;
		public static final int emoji_1f60b=0x7f0200ee;
		public static final int emoji_1f60c=0x7f0200ef;
		public static final int emoji_1f60d=0x7f0200f0;
		public static final int emoji_1f60e=0x7f0200f1;
		public static final int emoji_1f60f=0x7f0200f2;
		public static final int emoji_1f610=0x7f0200f3;
		public static final int emoji_1f611=0x7f0200f4;
		public static final int emoji_1f612=0x7f0200f5;
		public static final int emoji_1f613=0x7f0200f6;
		public static final int emoji_1f614=0x7f0200f7;
		public static final int emoji_1f615=0x7f0200f8;
		public static final int emoji_1f616=0x7f0200f9;
		public static final int emoji_1f617=0x7f0200fa;
		public static final int emoji_1f618=0x7f0200fb;
		public static final int emoji_1f619=0x7f0200fc;
		public static final int emoji_1f61a=0x7f0200fd;
		public static final int emoji_1f61b=0x7f0200fe;
		public static final int emoji_1f61c=0x7f0200ff;
		public static final int emoji_1f61d=0x7f020100;
		public static final int emoji_1f61e=0x7f020101;
		public static final int emoji_1f61f=0x7f020102;
		public static final int emoji_1f620=0x7f020103;
		public static final int emoji_1f621=0x7f020104;
		public static final int emoji_1f622=0x7f020105;
		public static final int emoji_1f623=0x7f020106;
		public static final int emoji_1f624=0x7f020107;
		public static final int emoji_1f625=0x7f020108;
		public static final int emoji_1f626=0x7f020109;
		public static final int emoji_1f627=0x7f02010a;
		public static final int emoji_1f628=0x7f02010b;
		public static final int emoji_1f629=0x7f02010c;
		public static final int emoji_1f62a=0x7f02010d;
		public static final int emoji_1f62b=0x7f02010e;
		public static final int emoji_1f62c=0x7f02010f;
		public static final int emoji_1f62d=0x7f020110;
		public static final int emoji_1f62e=0x7f020111;
		public static final int emoji_1f62f=0x7f020112;
		public static final int emoji_1f630=0x7f020113;
		public static final int emoji_1f631=0x7f020114;
		public static final int emoji_1f632=0x7f020115;
		public static final int emoji_1f633=0x7f020116;
		public static final int emoji_1f634=0x7f020117;
		public static final int emoji_1f635=0x7f020118;
		public static final int emoji_1f636=0x7f020119;
		public static final int emoji_1f637=0x7f02011a;
		public static final int emoji_1f638=0x7f02011b;
		public static final int emoji_1f639=0x7f02011c;
		public static final int emoji_1f63a=0x7f02011d;
		public static final int emoji_1f63b=0x7f02011e;
		public static final int emoji_1f63c=0x7f02011f;
		public static final int emoji_1f63d=0x7f020120;
		public static final int emoji_1f63e=0x7f020121;
		public static final int emoji_1f63f=0x7f020122;
		public static final int emoji_1f640=0x7f020123;
		public static final int emoji_1f645=0x7f020124;
		public static final int emoji_1f646=0x7f020125;
		public static final int emoji_1f647=0x7f020126;
		public static final int emoji_1f648=0x7f020127;
		public static final int emoji_1f649=0x7f020128;
		public static final int emoji_1f64a=0x7f020129;
		public static final int emoji_1f64b=0x7f02012a;
		public static final int emoji_1f64c=0x7f02012b;
		public static final int emoji_1f64d=0x7f02012c;
		public static final int emoji_1f64e=0x7f02012d;
		public static final int emoji_1f64f=0x7f02012e;
		public static final int emoji_1f6b6=0x7f02012f;
		public static final int emoji_261d=0x7f020130;
		public static final int emoji_263a=0x7f020131;
		public static final int emoji_270a=0x7f020132;
		public static final int emoji_270b=0x7f020133;
		public static final int emoji_270c=0x7f020134;
		public static final int emoji_2728=0x7f020135;
		public static final int emoji_2764=0x7f020136;
		/**
		 * This entry is the last of the consecutive run. The entries that follow jump both back
		 * and forward, for example to 0x7f020040 and then to 0x7f020150, so no offset arithmetic
		 * holds past this point.
		 */
		public static final int emoji_delete=0x7f020137;
		/**
		 * These two and the groups after them are listed by name rather than by value. Their ids
		 * have gaps between them, such as 0x7f020161 to 0x7f020163.
		 */
		public static final int aio_face_indicator=0x7f020040;
		public static final int aio_face_indicator_current=0x7f020041;
		public static final int ic_emoji_nature_light=0x7f020150;
		public static final int ic_emoji_nature_light_activated=0x7f020151;
		public static final int ic_emoji_nature_light_normal=0x7f020152;
		public static final int ic_emoji_objects_light=0x7f020153;
		public static final int ic_emoji_objects_light_activated=0x7f020154;
		public static final int ic_emoji_objects_light_normal=0x7f020155;
		public static final int ic_emoji_people_light=0x7f020156;
		public static final int ic_emoji_people_light_activated=0x7f020157;
		public static final int ic_emoji_people_light_normal=0x7f020158;
		public static final int ic_emoji_places_light=0x7f020159;
		public static final int ic_emoji_places_light_activated=0x7f02015a;
		public static final int ic_emoji_places_light_normal=0x7f02015b;
		public static final int ic_emoji_recent_light=0x7f02015c;
		public static final int ic_emoji_recent_light_activated=0x7f02015d;
		public static final int ic_emoji_recent_light_normal=0x7f02015e;
		public static final int ic_emoji_symbols_light=0x7f02015f;
		public static final int ic_emoji_symbols_light_activated=0x7f020160;
		public static final int ic_emoji_symbols_light_normal=0x7f020161;
		public static final int ic_launcher=0x7f020163;
		public static final int keyboard_background_holo=0x7f020183;
		public static final int orca_attach_camera_normal=0x7f0201b0;
		public static final int orca_attach_camera_pressed=0x7f0201b1;
		public static final int orca_attach_location_normal=0x7f0201b2;
		public static final int orca_attach_location_pressed=0x7f0201b3;
		public static final int orca_attach_photo_normal=0x7f0201b4;
		public static final int orca_attach_photo_pressed=0x7f0201b5;
		public static final int orca_attachments_arrow=0x7f0201b6;
		public static final int orca_attachments_arrow_reversed=0x7f0201b7;
		public static final int orca_composer_divider_horizontal=0x7f0201b8;
		public static final int orca_composer_divider_vertical=0x7f0201b9;
		public static final int orca_composer_popup_active_normal=0x7f0201ba;
		public static final int orca_composer_popup_active_pressed=0x7f0201bb;
		public static final int orca_composer_popup_normal=0x7f0201bc;
		public static final int orca_composer_popup_pressed=0x7f0201bd;
		public static final int orca_composer_tab=0x7f0201be;
		public static final int orca_composer_tab_active=0x7f0201bf;
		public static final int orca_composer_tab_dark=0x7f0201c0;
		public static final int orca_composer_tab_pressed=0x7f0201c1;
		public static final int orca_composer_top_divider=0x7f0201c2;
		public static final int orca_emoji_backspace_back_normal=0x7f0201c3;
		public static final int orca_emoji_backspace_front_normal=0x7f0201c4;
		public static final int orca_emoji_backspace_front_pressed=0x7f0201c5;
		public static final int orca_emoji_category_cars=0x7f0201c6;
		public static final int orca_emoji_category_nature=0x7f0201c7;
		public static final int orca_emoji_category_objects=0x7f0201c8;
		public static final int orca_emoji_category_people=0x7f0201c9;
		public static final int orca_emoji_category_punctuation=0x7f0201ca;
		public static final int orca_emoji_more_back_normal=0x7f0201cb;
		public static final int orca_emoji_more_front_normal=0x7f0201cc;
		public static final int orca_emoji_more_front_pressed=0x7f0201cd;
		public static final int sym_keyboard_delete_holo_dark=0x7f02028e;
	}

	/**
	 * View ids. Each value names one view to look up inside an inflated layout. All five are
	 * distinct and consecutive from 0x7f0d0239 to 0x7f0d023d, so no two views can be confused by
	 * id.
	 */
	public static final class EmojiIds {
		public static final int Emoji_GridView=0x7f0d0239;
		public static final int emojicon_icon=0x7f0d023a;
		public static final int emojicon_image=0x7f0d023b;
		public static final int emojis_pager=0x7f0d023c;
		public static final int emojis_indicator=0x7f0d023d;
	}
	
	/**
	 * Layout resource ids, consecutive from 0x7f03005e to 0x7f030060. Which layout holds which
	 * view id from EmojiIds is decided in the resource files, not here.
	 */
	public static final class EmojiLayouts {
		public static final int emojicon_grid=0x7f03005e;
		public static final int emojicon_item=0x7f03005f;
		public static final int emojicons=0x7f030060;
	}
	
	/**
	 * Attribute set for Emojicon. The array lists the attribute ids, and the Emojicon_* constants
	 * are positions within that array, not attribute ids themselves.
	 */
	public static final class EmojiconStyleable {
		/**
		 * Element order is part of the contract. Each Emojicon_* index below picks an element by
		 * position, so reordering, inserting or removing an element silently shifts every
		 * attribute. Declaring the field final fixes only the array reference. Its elements can
		 * still be overwritten, and that would change the lookup for every reader.
		 */
		public static final int[] Emojicon={
			0x7f010071, 0x7f010072, 0x7f010073,
			0x7f010074
	};
		/**
		 * The indices cover exactly 0 to 3, one per element of the four-element array. Any index
		 * of 4 or more would be out of bounds. For example, Emojicon[Emojicon_emojiconSize] is
		 * Emojicon[0], which is 0x7f010071.
		 */
		public static final int Emojicon_emojiconSize=0;
		/**
		 * The indices are declared out of numeric order. Only the numbers matter, not where they
		 * appear here. For example, Emojicon[Emojicon_emojiconTextLength] is Emojicon[2], which is
		 * 0x7f010073, while Emojicon_emojiconTextStart (1) selects 0x7f010072.
		 */
		public static final int Emojicon_emojiconTextLength = 2;
		public static final int Emojicon_emojiconTextStart = 1;
		/**
		 * Index 3 is the last element, 0x7f010074. A fifth attribute would need both a new array
		 * element and a new index constant of 4, added together.
		 */
		public static final int Emojicon_emojiconUseSystemDefault = 3;
	}
	
}
