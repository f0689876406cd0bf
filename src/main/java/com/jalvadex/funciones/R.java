package com.jalvadex.funciones;

public final class R {

    public static final class anim {
        public static final int card_enter_down = 2130771992;
        public static final int card_enter_left = 2130771993;
        public static final int card_enter_right = 2130771994;
        public static final int card_enter_up = 2130771995;
        public static final int card_exit_down = 2130771996;
        public static final int card_exit_left = 2130771997;
        public static final int card_exit_right = 2130771998;
        public static final int card_exit_up = 2130771999;
        public static final int fade_in_animation = 2130772000;
        public static final int fade_out_animation = 2130772001;
        public static final int null_animation = 2130772005;

        private anim() {
        }
    }

    public static final class color {
        public static final int funciones_colorDim = 2131099709;
        public static final int funciones_colorGris = 2131099710;
        public static final int funciones_colorRipple = 2131099711;
        public static final int funciones_colorRojo = 2131099712;
        public static final int funciones_colorVerde = 2131099713;

        private color() {
        }
    }

    public static final class dimen {
        public static final int funciones_cuadro_radius = 2131165280;
        public static final int funciones_progress_size = 2131165281;
        public static final int funciones_stroke = 2131165282;
        public static final int funciones_text_marging = 2131165283;
        public static final int funciones_text_padding = 2131165284;
        public static final int funciones_text_size = 2131165285;
        public static final int funciones_title_size = 2131165286;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int boton_der_dialogo = 2131230799;
        public static final int boton_dialogo = 2131230800;
        public static final int boton_dialogo_invertido = 2131230801;
        public static final int boton_izq_dialogo = 2131230802;
        public static final int cuadro_dialogo = 2131230812;
        public static final int cuadro_transparente = 2131230813;
        public static final int ic_alert_black_24 = 2131230815;
        public static final int logo_launcher = 2131230874;
        public static final int scrollbar = 2131230889;

        private drawable() {
        }
    }

    public static final class id {
        public static final int buttonAceptarDialogoAlerta = 2131427452;
        public static final int buttonAceptarDialogoConfirmacion = 2131427453;
        public static final int buttonAceptarDialogoError = 2131427454;
        public static final int buttonAceptarDialogoGenerico = 2131427455;
        public static final int buttonAceptarDialogoSinConexion = 2131427456;
        public static final int buttonCamaraDialogoElegirFoto = 2131427457;
        public static final int buttonCancelarDialogoConfirmacion = 2131427458;
        public static final int buttonCancelarDialogoError = 2131427459;
        public static final int buttonCancelarDialogoSinConexion = 2131427460;
        public static final int buttonGaleriaDialogoElegirFoto = 2131427461;
        public static final int contenedorLista = 2131427487;
        public static final int contenedor_dialogo_alerta = 2131427490;
        public static final int contenedor_dialogo_confirmacion = 2131427491;
        public static final int contenedor_dialogo_elegir_foto = 2131427492;
        public static final int contenedor_dialogo_error = 2131427493;
        public static final int contenedor_dialogo_espera = 2131427494;
        public static final int contenedor_dialogo_generico = 2131427495;
        public static final int contenedor_dialogo_sin_conexion = 2131427496;
        public static final int textViewDialogoEspera = 2131427831;
        public static final int textViewLista = 2131427832;
        public static final int textViewMensajeDialogoAlerta = 2131427833;
        public static final int textViewMensajeDialogoConfirmacion = 2131427834;
        public static final int textViewMensajeDialogoError = 2131427835;
        public static final int textViewMensajeDialogoGenerico = 2131427836;
        public static final int textViewTituloDialogoAlerta = 2131427838;
        public static final int textViewTituloDialogoConfirmacion = 2131427839;
        public static final int textViewTituloDialogoError = 2131427840;
        public static final int textViewTituloDialogoGenerico = 2131427841;
        public static final int vistaLista = 2131427880;

        private id() {
        }
    }

    public static final class integer {
        public static final int funciones_animation_alpha_duration = 2131492868;
        public static final int funciones_animation_move_duration = 2131492869;
        public static final int funciones_animation_offset_duration = 2131492870;

        private integer() {
        }
    }

    public static final class layout {
        public static final int dialogo_alerta = 2131623968;
        public static final int dialogo_confirmacion = 2131623969;
        public static final int dialogo_elegir_foto = 2131623970;
        public static final int dialogo_error = 2131623971;
        public static final int dialogo_espera = 2131623972;
        public static final int dialogo_generico = 2131623973;
        public static final int dialogo_sin_conexion = 2131623974;
        public static final int fragment_lista = 2131623976;
        public static final int launch_screen = 2131623980;

        private layout() {
        }
    }

    public static final class string {
        public static final int authority = 2131820590;
        public static final int carpeta = 2131820605;
        public static final int default_notification_channel_id = 2131820608;
        public static final int funciones_aceptar = 2131820618;
        public static final int funciones_actualizar_sesion = 2131820619;
        public static final int funciones_actualizar_token = 2131820620;
        public static final int funciones_actualizar_version = 2131820621;
        public static final int funciones_camara = 2131820622;
        public static final int funciones_cancelar = 2131820623;
        public static final int funciones_cerrar_sesion = 2131820624;
        public static final int funciones_cerrar_sesion_mensaje = 2131820625;
        public static final int funciones_descripcion_foto = 2131820626;
        public static final int funciones_descripcion_icono = 2131820627;
        public static final int funciones_descripcion_logo = 2131820628;
        public static final int funciones_error = 2131820629;
        public static final int funciones_error_cargar_imagen = 2131820630;
        public static final int funciones_error_conexion = 2131820631;
        public static final int funciones_error_confirmacion = 2131820632;
        public static final int funciones_error_creando_archivo = 2131820633;
        public static final int funciones_error_llamada = 2131820634;
        public static final int funciones_error_llamada_desconocido = 2131820635;
        public static final int funciones_error_no_camara_intent = 2131820636;
        public static final int funciones_error_operacion = 2131820637;
        public static final int funciones_error_servicio_gps = 2131820638;
        public static final int funciones_error_version_minima = 2131820639;
        public static final int funciones_error_version_minima_mensaje = 2131820640;
        public static final int funciones_espera = 2131820641;
        public static final int funciones_foto_mensaje = 2131820642;
        public static final int funciones_foto_titulo = 2131820643;
        public static final int funciones_galeria = 2131820644;
        public static final int funciones_gps_mensaje = 2131820645;
        public static final int funciones_gps_titulo = 2131820646;
        public static final int funciones_mensaje_confirmacion = 2131820647;
        public static final int funciones_mensaje_error = 2131820648;
        public static final int funciones_mensaje_sin_conexion = 2131820649;
        public static final int funciones_mensaje_timeout = 2131820650;
        public static final int funciones_permiso_camara = 2131820651;
        public static final int funciones_permiso_camara_explicado = 2131820652;
        public static final int funciones_permiso_gps = 2131820653;
        public static final int funciones_permiso_gps_explicado = 2131820654;
        public static final int funciones_permiso_lectura = 2131820655;
        public static final int funciones_permiso_lectura_explicado = 2131820656;
        public static final int funciones_permiso_mensaje = 2131820657;
        public static final int funciones_permiso_titulo = 2131820658;
        public static final int funciones_reautentificar_mensaje = 2131820659;
        public static final int funciones_reautentificar_titulo = 2131820660;
        public static final int funciones_reintentar = 2131820661;
        public static final int funciones_sin_registros = 2131820662;
        public static final int parametro_timestamp = 2131820714;
        public static final int silence_notification_channel_id = 2131820734;
        public static final int url_panel = 2131820737;

        private string() {
        }
    }

    public static final class style {
        public static final int FuncionesBotonDERTexto = 2131886249;
        public static final int FuncionesBotonIZQTexto = 2131886250;
        public static final int FuncionesBotonTexto = 2131886251;
        public static final int FuncionesDialogAnimation = 2131886252;
        public static final int FuncionesErrorDialogo = 2131886253;
        public static final int FuncionesMensajeDialogo = 2131886254;
        public static final int FuncionesTituloDialogo = 2131886255;
        public static final int SplashScreen_SplashAnimation = 2131886315;
        public static final int SplashScreen_SplashTheme = 2131886316;

        private style() {
        }
    }

    private R() {
    }
}
