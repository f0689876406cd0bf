package com.tv.future;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int com_google_android_gms_fonts_certs = 0x7f030000;
        public static final int com_google_android_gms_fonts_certs_dev = 0x7f030001;
        public static final int com_google_android_gms_fonts_certs_prod = 0x7f030002;
        public static final int preloaded_fonts = 0x7f030003;

        private array() {
        }
    }

    public static final class attr {
        public static final int icon = 0x7f04016d;
        public static final int text = 0x7f0402de;

        private attr() {
        }
    }

    public static final class color {
        public static final int background_gradient_end = 0x7f06001f;
        public static final int background_gradient_start = 0x7f060020;
        public static final int black_60 = 0x7f060023;
        public static final int color_grey = 0x7f06002e;
        public static final int color_tint = 0x7f06002f;
        public static final int color_white = 0x7f060030;
        public static final int color_white_20 = 0x7f060031;
        public static final int color_white_70 = 0x7f060032;
        public static final int default_background = 0x7f060033;
        public static final int fastlane_background = 0x7f06003a;
        public static final int gray_400 = 0x7f060042;
        public static final int gray_600 = 0x7f060043;
        public static final int ic_banner_background = 0x7f060046;
        public static final int ic_launcher_background = 0x7f060047;
        public static final int light_blue_400 = 0x7f06007d;
        public static final int light_blue_600 = 0x7f06007e;
        public static final int panel_dim = 0x7f06008e;
        public static final int search_opaque = 0x7f06009a;
        public static final int selected_background = 0x7f06009f;
        public static final int transparent = 0x7f0600a8;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f070051;
        public static final int activity_vertical_margin = 0x7f070052;
        public static final int fab_margin = 0x7f07005c;
        public static final int icon_big_padding = 0x7f07006e;
        public static final int icon_big_size = 0x7f07006f;
        public static final int icon_height = 0x7f070070;
        public static final int icon_margin = 0x7f070071;
        public static final int icon_padding = 0x7f070072;
        public static final int icon_small_margin = 0x7f070073;
        public static final int icon_small_padding = 0x7f070074;
        public static final int icon_small_size = 0x7f070075;
        public static final int icon_width = 0x7f070076;
        public static final int nav_header_height = 0x7f070168;
        public static final int nav_header_vertical_spacing = 0x7f070169;
        public static final int preview_height = 0x7f070184;
        public static final int preview_size = 0x7f070185;
        public static final int preview_width = 0x7f070186;
        public static final int trailer_height = 0x7f070193;
        public static final int trailer_size = 0x7f070194;
        public static final int trailer_width = 0x7f070195;
        public static final int video_height = 0x7f070196;
        public static final int video_margin = 0x7f070197;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int button_background = 0x7f08005b;
        public static final int frame_background = 0x7f08005e;
        public static final int ic_banner = 0x7f080061;

        private drawable() {
        }
    }

    public static final class font {
        public static final int assistant_extrabold = 0x7f090000;

        private font() {
        }
    }

    public static final class id {
        public static final int appInput = 0x7f0b0058;
        public static final int buttonLogin = 0x7f0b0086;
        public static final int buttonMenuAlerta = 0x7f0b0087;
        public static final int contenedorMenuAlerta = 0x7f0b00a0;
        public static final int contenedorMenuDescarga = 0x7f0b00a1;
        public static final int contraInput = 0x7f0b00b0;
        public static final int progressBarMenuDescarga = 0x7f0b019a;
        public static final int textViewMensajeMenuAlerta = 0x7f0b01fd;
        public static final int textViewTituloMenuAlerta = 0x7f0b0202;
        public static final int usuarioInput = 0x7f0b021d;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_login = 0x7f0e001c;
        public static final int alerta = 0x7f0e001d;
        public static final int descarga = 0x7f0e001f;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0f0000;
        public static final int ic_launcher_foreground = 0x7f0f0001;
        public static final int ic_launcher_round = 0x7f0f0002;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int actors = 0x7f11001b;
        public static final int app_bloqueo = 0x7f11001d;
        public static final int app_busqueda = 0x7f11001e;
        public static final int app_canales = 0x7f11001f;
        public static final int app_en_vivo = 0x7f110020;
        public static final int app_eventos = 0x7f110021;
        public static final int app_favoritos = 0x7f110022;
        public static final int app_guia = 0x7f110023;
        public static final int app_inicio = 0x7f110024;
        public static final int app_mayores = 0x7f110025;
        public static final int app_menores = 0x7f110026;
        public static final int app_name = 0x7f110027;
        public static final int app_pelis = 0x7f110028;
        public static final int app_pista = 0x7f110029;
        public static final int app_salir = 0x7f11002a;
        public static final int app_salir_mensaje = 0x7f11002b;
        public static final int app_series = 0x7f11002c;
        public static final int app_settings = 0x7f11002d;
        public static final int bloqueo_aceptar = 0x7f11002f;
        public static final int bloqueo_cancelar = 0x7f110030;
        public static final int bloqueo_error = 0x7f110031;
        public static final int bloqueo_mensaje = 0x7f110032;
        public static final int bloqueo_parental = 0x7f110033;
        public static final int bloqueo_pista = 0x7f110034;
        public static final int busqueda_pista = 0x7f110035;
        public static final int contra_pista = 0x7f11003e;
        public static final int descargando = 0x7f110041;
        public static final int duration = 0x7f110042;
        public static final int duration_parse = 0x7f110043;
        public static final int duration_placeholder = 0x7f110044;
        public static final int empty_string = 0x7f110045;
        public static final int estreno = 0x7f110046;
        public static final int favorito_mas = 0x7f110048;
        public static final int favorito_menos = 0x7f110049;
        public static final int generos = 0x7f110077;
        public static final int imdb = 0x7f110078;
        public static final int login = 0x7f11009f;
        public static final int login_accion = 0x7f1100a0;
        public static final int login_error = 0x7f1100a1;
        public static final int login_error_mensaje = 0x7f1100a2;
        public static final int login_espera = 0x7f1100a3;
        public static final int logout = 0x7f1100a4;
        public static final int logout_espera = 0x7f1100a5;
        public static final int logout_mensaje = 0x7f1100a6;
        public static final int nuevo = 0x7f1100a8;
        public static final int reproducir = 0x7f1100ac;
        public static final int reproducir_en = 0x7f1100ad;
        public static final int reproducir_es = 0x7f1100ae;
        public static final int reproducir_inicio = 0x7f1100af;
        public static final int reproducir_marcador = 0x7f1100b0;
        public static final int reproducir_marcador_movil = 0x7f1100b1;
        public static final int reproducir_mensaje = 0x7f1100b2;
        public static final int reproducir_pista = 0x7f1100b3;
        public static final int settings_data = 0x7f1100b5;
        public static final int settings_idioma = 0x7f1100b6;
        public static final int settings_pin = 0x7f1100b7;
        public static final int settings_pin_pista = 0x7f1100b8;
        public static final int settings_user = 0x7f1100b9;
        public static final int settings_user_contra = 0x7f1100ba;
        public static final int settings_user_expiracion = 0x7f1100bb;
        public static final int settings_user_no_expiracion = 0x7f1100bc;
        public static final int settings_user_nombre = 0x7f1100bd;
        public static final int usuario_pista = 0x7f1100c2;

        private string() {
        }
    }

    public static final class style {
        public static final int CollapsedText = 0x7f1200a2;
        public static final int ControllerButton = 0x7f1200a3;
        public static final int ControllerButton_Big = 0x7f1200a4;
        public static final int ControllerText = 0x7f1200a5;
        public static final int CustomImageCardTheme = 0x7f1200a6;
        public static final int CustomImageCardViewStyle = 0x7f1200a7;
        public static final int ExpandedText = 0x7f1200a8;
        public static final int LabelText = 0x7f1200b0;
        public static final int Theme_MyApplication = 0x7f120163;
        public static final int Theme_MyApplication_AppBarOverlay = 0x7f120164;
        public static final int Theme_MyApplication_NoActionBar = 0x7f120165;
        public static final int Theme_MyApplication_PopupOverlay = 0x7f120166;

        private style() {
        }
    }

    public static final class styleable {
        public static final int MenuItem_actionLayout = 0x0000000d;
        public static final int MenuItem_actionProviderClass = 0x0000000e;
        public static final int MenuItem_actionViewClass = 0x0000000f;
        public static final int MenuItem_alphabeticModifiers = 0x00000010;
        public static final int MenuItem_android_alphabeticShortcut = 0x00000009;
        public static final int MenuItem_android_checkable = 0x0000000b;
        public static final int MenuItem_android_checked = 0x00000003;
        public static final int MenuItem_android_enabled = 0x00000001;
        public static final int MenuItem_android_icon = 0x00000000;
        public static final int MenuItem_android_id = 0x00000002;
        public static final int MenuItem_android_menuCategory = 0x00000005;
        public static final int MenuItem_android_numericShortcut = 0x0000000a;
        public static final int MenuItem_android_onClick = 0x0000000c;
        public static final int MenuItem_android_orderInCategory = 0x00000006;
        public static final int MenuItem_android_title = 0x00000007;
        public static final int MenuItem_android_titleCondensed = 0x00000008;
        public static final int MenuItem_android_visible = 0x00000004;
        public static final int MenuItem_contentDescription = 0x00000011;
        public static final int MenuItem_icon = 0x00000012;
        public static final int MenuItem_iconTint = 0x00000013;
        public static final int MenuItem_iconTintMode = 0x00000014;
        public static final int MenuItem_numericModifiers = 0x00000015;
        public static final int MenuItem_showAsAction = 0x00000016;
        public static final int MenuItem_text = 0x00000017;
        public static final int MenuItem_tooltipText = 0x00000018;
        public static final int[] MenuItem = {0x01010002, 0x0101000e, 0x010100d0, 0x01010106, 0x01010194, 0x010101de, 0x010101df, 0x010101e1, 0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5, 0x0101026f, 0x7f04000f, 0x7f040023, 0x7f040024, 0x7f040033, 0x7f0400a6, 0x7f04016d, 0x7f04016f, 0x7f040170, 0x7f040215, 0x7f0402a9, 0x7f0402de, 0x7f040315};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int backup_descriptor = 0x7f150000;
        public static final int provider_paths = 0x7f150001;
        public static final int root_preferences = 0x7f150002;

        private xml() {
        }
    }
}
